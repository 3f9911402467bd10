/*
 * Reads and writes a shared SettingStore entry, so every BooleanSetting on the same key sees the
 * same value; getValue assumes the entry holds a Boolean.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter;

/**
 * An on/off camera setting.
 */
public class BooleanSetting {
    public final SettingStore.Entry entry;

    public BooleanSetting(SettingStore.Key key) {
        this.entry = SettingStore.entry(key);
    }

    public boolean getValue() {
        return (Boolean) entry.value;
    }

    public void setValue(boolean value) {
        entry.value = value;
    }
}
