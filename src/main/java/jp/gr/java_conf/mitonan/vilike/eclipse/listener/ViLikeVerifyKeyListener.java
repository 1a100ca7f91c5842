/*
 * Intercepts key verify events and forwards each one to the sub-binding processor chosen for the
 * current vi mode manager. Events whose source is missing or is not a StyledText are logged and
 * ignored. Exceptions from the processor are logged instead of propagated, so they do not escape
 * into SWT's key handling.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.listener;

import jp.gr.java_conf.mitonan.vilike.eclipse.logging.Log;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.SubBindingProcessorFactory;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.ViSubBindingProcessor;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;

/**
 * {@link org.eclipse.swt.custom.VerifyKeyListener}の実装.
 * <p>キー入力を現在のモードに応じた{@link ViSubBindingProcessor}に渡す。</p>
 */
public class ViLikeVerifyKeyListener implements VerifyKeyListener {

  /** ログ出力 */
  private static Log LOG = Log.getLog();

  /**
   * キーバインド処理.
   * @param event イベント
   */
  public void verifyKey(VerifyEvent event) {
    Object source = event.getSource();
    if (source == null) {
      LOG.info("source is null.");
      return;
    }
    if (!(source instanceof StyledText)) {
      LOG.info("source is not styledText. " + source);
      return;
    }

    // The processor is looked up again for every key, so a mode change between keystrokes takes
    // effect on the very next key.
    ViSubBindingProcessor nobinding = SubBindingProcessorFactory.getInstance(ViContext.getInstance().getCurrentViModeManager());

    try {
      nobinding.process(event);
    } catch (Exception e) {
      LOG.error("ViSubBindingProcessor#process()", e);
    }
  }
}
