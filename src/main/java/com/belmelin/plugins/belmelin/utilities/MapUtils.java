/*
 * Sorts map entries by value, largest first, into a new insertion-ordered map.
 */
package com.belmelin.plugins.belmelin.utilities;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapUtils {
	
	/**
	 * Iterates by value, highest first. Ties keep the input's order.
	 */
	public static <K, V extends Comparable<? super V>> LinkedHashMap<K, V> sort(Map<K, V> map) {
		List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
		// Comparing o2 to o1 gives descending order, and List.sort is stable, so equal values keep
		// the input's order.
		list.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue()));
		
		LinkedHashMap<K, V> sorted = new LinkedHashMap<>();
		list.forEach(e -> sorted.put(e.getKey(), e.getValue()));
		return sorted;
	}
}
