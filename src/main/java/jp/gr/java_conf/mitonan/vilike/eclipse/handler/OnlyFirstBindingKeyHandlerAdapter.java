/*
 * Enables the default FEH handler only when the current session's key buffer is empty, so the
 * bound key acts only as the first key of a sequence. Execution is inherited unchanged from
 * GenericHandlerAdapter. No active session means the command is not handled.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.handler;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;

/**
 * FEH用ハンドラ.
 * <p>
 * バッファが空の場合にのみ実行させたい場合のみ使用.
 * </p>
 */
public class OnlyFirstBindingKeyHandlerAdapter extends GenericHandlerAdapter {

  /**
   * {@inheritDoc}
   * @return {@inheritDoc}
   * @see jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler#isHandle(String)
   */
  @Override
  public boolean isHandled() {
    boolean result = false;

    EclipseEditorSession currentSession = ViContext.getInstance().getCurrentEditorSession();
    if (currentSession == null) {
      return result;
    }
    String pressedStr = currentSession.getCurrentBuffer();

    // バッファが無い時だけ実行
    if (pressedStr.length() <= 0) {
      // For example, an empty buffer "" enables the command, while a pending "2" disables it.
      result = true;
    }
    return result;
  }

}
