/*
 * Shared factory that supplies new, empty ConfigurationBuilder instances.
 */
package com.prideza.api;

import java.util.function.Supplier;

public interface Configuration {
  Supplier<ConfigurationBuilder> FACTORY = ConfigurationBuilder::new;
}
