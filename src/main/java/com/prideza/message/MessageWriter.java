package com.prideza.message;

import java.util.function.Supplier;

public class MessageWriter {
  private StructWriter root;

  public StructWriter initRoot(Supplier<? extends StructWriter> factory) {
    this.root = factory.get();
    return this.root;
  }

  public String serialize() { return this.root.toString(); }
}
