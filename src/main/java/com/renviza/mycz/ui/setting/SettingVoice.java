/*
 * Shows the voice recognition settings from an XML preference resource and keeps each non-checkbox
 * preference's summary equal to its stored value. onCreate loads the resource and walks it from
 * the root_screen preference. initSummaries fills summaries from the default shared preferences
 * and registers this activity as the change listener, which then updates each summary as its value
 * changes.
 */
package com.renviza.mycz.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.renviza.mycz.R;

public class SettingVoice extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    private int settingsResId = R.xml.setting_online;
    private String titleText = "语音识别设置";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(this.titleText);
        addPreferencesFromResource(settingsResId);
        // The resource must define a PreferenceScreen keyed root_screen; otherwise findPreference
        // returns null and initSummaries throws on it.
        initSummaries((PreferenceScreen) findPreference("root_screen"));
    }

    /**
     * 初始化所有偏好设置密钥的值。
     *
     * @param group 递归; 当前是一个group（一行设置控件作为一个group）
     */
    private void initSummaries(PreferenceGroup group) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);

            // Nested groups are walked recursively, so preferences at any depth get summaries and
            // the listener.
            if (p instanceof PreferenceGroup) {
                initSummaries((PreferenceGroup) p); // 递归
                continue;
            }

            if (p instanceof CheckBoxPreference) {// 因为这个控件不关心key/value，所以就过滤出来
                continue;
            }

            // A key with no stored value shows an empty summary. Any other value is turned into
            // text by string concatenation, so a stored integer 5 shows as 5.
            Object stored = sharedPrefs.getAll().get(p.getKey());
            String value = stored == null ? "" : "" + stored;

            p.setSummary(value);
            p.setOnPreferenceChangeListener(this);
        }
    }

    // 每当首选项更改时都需要调用这个接口
    @Override
    public boolean onPreferenceChange(Preference p, Object newValue) {
        // Checkbox changes are accepted without touching the summary.
        if (p instanceof CheckBoxPreference) {
            return true;
        }

        // Returning true accepts the change so the preference saves newValue, and the summary
        // shows it right away.
        p.setSummary("" + newValue);
        return true;
    }
}
