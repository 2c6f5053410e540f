package com.fenvenor.yhdc.face.manager;

import android.content.Context;

import com.fenvenor.yhdc.face.model.QualityConfig;
import com.fenvenor.yhdc.util.JsonUtil;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the face-quality level chosen by the caller from assets/quality_config.json, a JSON array
 * with one object per level (0 normal, 1 loose, 2 strict).
 */
public class QualityConfigManager {
    private static final QualityConfigManager instance = new QualityConfigManager();

    private QualityConfig config;

    public static QualityConfigManager getInstance() {
        return instance;
    }

    /**
     * If the file can't be read or has no such level, getConfig() returns null afterwards.
     */
    public void readQualityFile(Context context, int level) {
        config = null;
        try {
            InputStream in = context.getAssets().open("quality_config.json");
            try {
                QualityConfig[] levels = JsonUtil.getGson().fromJson(new InputStreamReader(in, "UTF-8"), QualityConfig[].class);
                if (levels != null && level >= 0 && level < levels.length) {
                    config = levels[level];
                }
            } finally {
                in.close();
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
