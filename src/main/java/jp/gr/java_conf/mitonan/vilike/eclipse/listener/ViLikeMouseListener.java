package jp.gr.java_conf.mitonan.vilike.eclipse.listener;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.vi.ViModeManager;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * マウス押下リスナー.
 * <p>
 * マウス押下時にキーバッファをクリアする。
 * </p>
 */
public class ViLikeMouseListener implements MouseListener {

  /**
   * No op.
   * @param e 未使用
   */
  public void mouseDoubleClick(MouseEvent e) {
    // No op
  }

  /**
   * バッファのクリア.
   * <p>コマンドラインモード以外の場合はバッファをクリアする。</p>
   * @param mouseEvent {@inheritDoc}
   */
  public void mouseDown(MouseEvent mouseEvent) {
    // コマンドラインモード以外ならバッファクリア
    ViModeManager viModeManager = ViContext.getInstance().getCurrentViModeManager();
    // A click clears pending keys except in command-line mode, so typed command-line input
    // survives; with no mode manager nothing is cleared.
    if (viModeManager != null && !viModeManager.getCurrentViMode().isCommandLineMode()) {
      ViContext.getInstance().getCurrentEditorSession().clearKeyBuffer();
    }
  }

  /**
   * No op.
   * @param e 未使用
   */
  public void mouseUp(MouseEvent e) {
    // No op
  }

}
