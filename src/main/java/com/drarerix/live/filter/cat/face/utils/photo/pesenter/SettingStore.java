package com.drarerix.live.filter.cat.face.utils.photo.pesenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera settings held for the app's run: each Entry registers itself under its name, and a
 * setting finds its entry through its Key (an enum constant, whose name is the entry's name).
 */
public final class SettingStore {

    public static final Map<String, Entry> entries = new HashMap<>();

    public interface Key {
    }

    public static class Entry {
        public final String name;
        public final Object defaultValue;
        public Object value;

        public Entry(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            entries.put(name, this);
        }
    }

    public static Entry entry(Key key) {
        return entries.get(key.toString());
    }
}
