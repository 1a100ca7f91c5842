/*
 * Reacts to preference changes by enabling vi behaviour when KEY_CONFIGURATION_ID switches to the
 * plugin's scheme, and disabling it for any other value. Every other preference key is ignored.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.listener;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * IPreferenceChangeListener.
 * <p>
 * 設定の変更を受けて後処理を行う。<br/>
 * 現時点では<code>KEY_CONFIGURATION_ID</code>の変更時のみ。<br/>
 * <strong>警告：</strong>シングルトンではありません
 * </p>
 */
public class ViLikePreferenceChangeListener implements IEclipsePreferences.IPreferenceChangeListener {

  /**
   * デフォルト実装.
   */
  public ViLikePreferenceChangeListener() {
    super();
  }

  /**
   * 変更キーに応じて処理を行う.
   * @param event 変更情報
   */
  public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
    if (!"KEY_CONFIGURATION_ID".equals(event.getKey())) {
      // 対象外のキーは無視
      return;
    }
    // ViLikeのスキームが選ばれた場合のみ有効化
    if ("jp.gr.java_conf.mitonan.vilike.scheme".equals(event.getNewValue())) {
      ViLikePlugin.getDefault().enableViLike();
    } else {
      // A removed key arrives with a null new value, which also lands here and disables vi
      // behaviour.
      ViLikePlugin.getDefault().disableViLike();
    }
  }

}
