package com.drarerix.live.filter.cat.face.utils.photo.pesenter;

/**
 * A camera setting whose value is one constant of an enum.
 */
public class EnumSetting<E extends Enum<E>> {
    public final SettingStore.Entry entry;

    public EnumSetting(SettingStore.Key key) {
        this.entry = SettingStore.entry(key);
    }

    @SuppressWarnings("unchecked")
    public E getValue() {
        return (E) entry.value;
    }

    public void setValue(E value) {
        entry.value = value;
    }
}
