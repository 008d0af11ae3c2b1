/*
 * JSON array of numbers prefilled with size zeros, where set replaces one entry.
 */
package com.prideza.message;

import org.json.JSONArray;

public class ValueListWriter extends JSONArray {
  public ValueListWriter(int size) {
    for (int i = 0; i < size; i++) {
      put(0);
    }
  }

  public void set(int index, float value) {
    try {
      // The Object cast stores a Float rather than a widened double; an index past the end pads
      // the array with nulls.
      put(index, (Object) value);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
