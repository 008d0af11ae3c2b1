/*
 * Platform identifiers; each backend reports one through getPlatform.
 */
package com.prideza.platform;

public enum Platform { C8, ARCORE, REMOTE_ONLY }
