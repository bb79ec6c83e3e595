/*
 * Maps list entries to string keys and back by their PK; find undoes keyOf only over the same list
 * in the same order, since the ':n' suffix counts hash matches by position.
 */
package br.com.zalleto.sip.commmons.converters;

import java.util.List;
import java.util.function.Function;

/**
 * Keys list entries by their PK's hashCode, plus ":n" when n earlier entries share that hash.
 */
public final class PkHashKeys {

    private PkHashKeys() {
    }

    public static <T> String keyOf(List<T> list, Function<T, ?> pk, T value) {
        Object key = pk.apply(value);
        Integer hash = key.hashCode();
        int n = 0;
        for (T e : list) {
            if (pk.apply(e).equals(key)) {
                break;
            }
            if (pk.apply(e).hashCode() == hash) {
                n++;
            }
        }
        return n == 0 ? hash.toString() : hash + ":" + n;
    }

    public static <T> T find(List<T> list, Function<T, ?> pk, String key) {
        String[] parts = key.split(":", 2);
        int hash = Integer.parseInt(parts[0]);
        int skip = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        for (T e : list) {
            // The post-decrement compares before counting down: for key "h:1" the first entry
            // hashing to h is passed and the second is returned.
            if (pk.apply(e).hashCode() == hash && skip-- == 0) {
                return e;
            }
        }
        return null;
    }
}
