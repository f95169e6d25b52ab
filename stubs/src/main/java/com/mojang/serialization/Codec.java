// Stand-in for DataFixerUpper's Codec: names how a value type is persisted; the stand-in game persists no item stacks.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
    };
}
