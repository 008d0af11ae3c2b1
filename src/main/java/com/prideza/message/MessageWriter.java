/*
 * Holds one root struct and serializes it as compact JSON; initRoot must run before serialize, and
 * a later initRoot replaces the root.
 */
package com.prideza.message;

import java.util.function.Supplier;

public class MessageWriter {
  private StructWriter root;

  public <T extends StructWriter> T initRoot(Supplier<T> factory) {
    T root = factory.get();
    this.root = root;
    return root;
  }

  public String serialize() { return this.root.toString(); }
}
