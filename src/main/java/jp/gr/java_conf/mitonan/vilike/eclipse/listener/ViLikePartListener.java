package jp.gr.java_conf.mitonan.vilike.eclipse.listener;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * ワークベンチのPartListener.
 *
 */
public class ViLikePartListener implements IPartListener {

  /**
   * 当該パートのアクティベート.
   * @param part パート
   */
  public void partActivated(IWorkbenchPart part) {
    // Activation runs on both open and activate; null parts are ignored.
    if (part == null) {
      return;
    }
    ViLikePlugin.getDefault().activateViLike(part);
  }

  /**
   * No op.
   * @param part {@inheritDoc}
   */
  public void partBroughtToTop(IWorkbenchPart part) {
    // No op
  }

  /**
   * 当該パートのクローズ処理.
   * @param part パート
   */
  public void partClosed(IWorkbenchPart part) {
    if (part == null) {
      return;
    }
    // Closing a part deactivates ViLike for it; partDeactivated deliberately does nothing.
    ViLikePlugin.getDefault().deactivateViLike(part);
  }

  /**
   * No op.
   * @param part {@inheritDoc}
   */
  public void partDeactivated(IWorkbenchPart part) {
    // No op
  }

  /**
   * 当該パートのオープン.
   * @param part パート
   */
  public void partOpened(IWorkbenchPart part) {
    if (part == null) {
      return;
    }
    ViLikePlugin.getDefault().activateViLike(part);
  }

}
