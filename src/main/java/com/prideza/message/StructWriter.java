/*
 * Base for message structs: a JSON object with helpers to set fields, get or create child structs,
 * and create lists of child structs.
 */
package com.prideza.message;

import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StructWriter extends JSONObject {
  protected void set(String name, Object value) {
    try {
      put(name, value);
    } catch (JSONException e) {
      // A non-finite number makes put fail; the key name becomes the exception message.
      throw new IllegalArgumentException(name, e);
    }
  }

  protected <T extends StructWriter> T struct(String name, Supplier<T> factory) {
    // Repeated calls return the existing child, so getters can be chained freely; calling one at
    // all adds an empty object to the output.
    Object child = opt(name);
    if (child == null) {
      child = factory.get();
      set(name, child);
    }
    // The cast is unchecked, so each key must only ever hold this one struct type.
    return (T) child;
  }

  protected StructListWriter initList(String name, int size,
      Supplier<? extends StructWriter> factory) {
    // Each call replaces any list stored earlier under the same name.
    StructListWriter list = new StructListWriter(size, factory);
    set(name, list);
    return list;
  }
}
