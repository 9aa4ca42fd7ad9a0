package com.dorrivik.dianjuke.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** {@code count} distinct random indexes in [0, bound) (all of them when bound is smaller). */
    public static ArrayList<Integer> getRandomNum(int count, int bound) {
        ArrayList<Integer> all = new ArrayList<>();
        for (int i = 0; i < bound; i++) all.add(i);
        Collections.shuffle(all);
        return new ArrayList<>(all.subList(0, Math.min(count, bound)));
    }
}
