/*
 * JSON array prefilled with size fresh structs from the factory, which callers then fill by index.
 */
package com.prideza.message;

import java.util.function.Supplier;

import org.json.JSONArray;

public class StructListWriter extends JSONArray {
  public StructListWriter(int size, Supplier<? extends StructWriter> factory) {
    for (int i = 0; i < size; i++) {
      put(factory.get());
    }
  }

  /**
   * An out-of-range index returns null instead of throwing.
   */
  @Override
  public Object get(int index) { return opt(index); }
}
