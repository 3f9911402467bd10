/*
 * Declares three camera options, each with a default value: HDR off, flash AUTO and the back
 * camera. Each option wraps its name and default in a SettingStore.Entry. The static fields expose
 * these options as typed boolean and enum settings.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.ActivityHolder;

public class CameraSettings {

    public enum CameraOption implements SettingStore.Key {
        HDR_ON(Boolean.FALSE),
        FLASH_MODE(ActivityHolder.FlashMode.AUTO),
        CAMERA_FACING(ActivityHolder.CameraFacing.BACK);

        @NonNull
        public final SettingStore.Entry descriptor;

        CameraOption(Object value) {
            // The entry is built from the constant's name(), so renaming a constant changes what
            // the entry carries.
            descriptor = new SettingStore.Entry(name(), value);
        }

    }

    public static final BooleanSetting hdrSetting = new BooleanSetting(CameraOption.HDR_ON);
    public static final EnumSetting<ActivityHolder.FlashMode> flashSetting = new EnumSetting<>(CameraOption.FLASH_MODE);
    public static final EnumSetting<ActivityHolder.CameraFacing> facingSetting = new EnumSetting<ActivityHolder.CameraFacing>(CameraOption.CAMERA_FACING);
}
