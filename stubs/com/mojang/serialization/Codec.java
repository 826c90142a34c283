// Stand-in for DataFixerUpper's Codec: names the INT codec that a persistent component declares; nothing is saved here.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
}
