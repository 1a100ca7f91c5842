/*
 * When a multi-page editor switches page, deactivates vi behaviour on the current session's editor
 * and then activates it on the newly selected page if that page is a workbench part. Deactivation
 * runs first, so the old editor is detached before the new page is attached. A page that is not a
 * part is left without vi activation.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.listener;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;

import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.ui.IWorkbenchPart;

/**
 * ページ変更リスナー.
 *
 */
public class ViLikePageChangeListener implements IPageChangedListener {

  /**
   * ページが変更されたことを通知.
   * @param event ページ変更イベント
   */
  public void pageChanged(PageChangedEvent event) {
    Object selectedPage = event.getSelectedPage();

    EclipseEditorSession session = ViContext.getInstance().getCurrentEditorSession();
    if (session != null) {
      // 前回のものを消して
      ViLikePlugin.getDefault().deactivateViLike(session.getEditor());
    }

    // Non-part pages are skipped, so only workbench parts get activated.
    if (selectedPage instanceof IWorkbenchPart) {
      IWorkbenchPart part = (IWorkbenchPart)selectedPage;
      // ViLikeの有効化処理
      ViLikePlugin.getDefault().activateViLike(part);
    }
  }

}
