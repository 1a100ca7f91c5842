/*
 * Adapts the handler registered as CommandLine by marking its input as completed before both the
 * enablement check and execution, so the real handler treats the buffered command line as
 * finished. The flag is set only when the looked-up handler is a CommandLineHandler. Otherwise
 * both paths fall through to GenericHandlerAdapter unchanged.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.handler;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.CommandLineHandler;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * CommandLineのハンドラ.
 */
public class CommandLineHandlerAdapter extends GenericHandlerAdapter {

  /** ハンドラID */
  private static final String HANDLER_ID = "CommandLine";

  /**
   * デフォルトの実装.
   */
  public CommandLineHandlerAdapter() {
    super(ViLikePlugin.getDefault().getSubBindingManager().getViCommandHandlerById(HANDLER_ID));
  }

  /**
   * {@inheritDoc}
   * @return {@inheritDoc}
   */
  @Override
  public boolean isHandled() {
    // Set before the inherited isHandle check so the real handler judges the buffer as completed
    // input.
    setInputCompleted();
    return super.isHandled();
  }

  /**
   * {@inheritDoc}
   * @param document {@inheritDoc}
   * @param styledText {@inheritDoc}
   * @param session {@inheritDoc}
   * @return {@inheritDoc}
   * @throws Exception {@inheritDoc}
   */
  @Override
  protected Object doExecute(
    IDocument document, StyledText styledText, EclipseEditorSession session) throws Exception {
    // Set again just before execution, so the flag holds whether or not isHandled ran first on
    // this instance.
    setInputCompleted();
    return super.doExecute(document, styledText, session);
  }

  /**
   * <var>realHandler</var>にコマンドラインの入力が完了したことを伝える.
   */
  protected void setInputCompleted() {
    // A missing handler or a handler of another type has no completed flag to set.
    if (super.realHandler == null || !(super.realHandler instanceof CommandLineHandler)) {
      return;
    }
    // 保持しているハンドラに入力完了を伝える
    ((CommandLineHandler)super.realHandler).setInputCompleted(true);
  }

}
