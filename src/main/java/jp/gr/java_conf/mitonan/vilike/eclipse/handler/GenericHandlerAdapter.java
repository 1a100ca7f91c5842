/*
 * Adapts Eclipse's AbstractHandler to a SubBindingViCommandHandler looked up by ID, so many
 * Eclipse commands route into shared vi handler code. isHandled asks the real handler whether the
 * current session's key buffer matches. execute first passes the command ID and typed character to
 * FEH-style handlers, then runs doExecute with the session's document and the StyledText that
 * fired the event, and then restores the normal-mode caret. Subclasses pick the handler ID in
 * their constructors and may override isHandled or doExecute. The editor session is read from the
 * ViContext singleton on each call rather than stored.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.handler;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.logging.Log;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.EclipseViCommandExecutor;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.FEHHandler;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * 同じハンドラ実装を使う為のアダプタ.
 */
public class GenericHandlerAdapter extends AbstractHandler {

  /** ハンドラID */
  private static final String HANDLER_ID = "FEH";

  /** コマンドIDを示すキー */
  protected static final String KEY_COMMAND_ID = "commandId";

  /** ログ出力管理 */
  protected static Log LOG = Log.getLog();

  /** 実際のハンドラ */
  protected SubBindingViCommandHandler realHandler;

  /**
   * EclipseViCommandExecutor.
   */
  protected EclipseViCommandExecutor commandExecutor;

  /**
   * デフォルトの実装.
   */
  public GenericHandlerAdapter() {
    // Without an explicit ID the adapter uses the handler registered as FEH; isHandled and execute
    // both tolerate a null result from the lookup.
    this(ViLikePlugin.getDefault().getSubBindingManager().getViCommandHandlerById(HANDLER_ID));
  }

  /**
   * <var>realHandler</var>指定付き.
   * @param realHandler 実際のハンドラ
   */
  public GenericHandlerAdapter(SubBindingViCommandHandler realHandler) {
    this.realHandler = realHandler;
    // Each adapter instance owns its own executor.
    this.commandExecutor = new EclipseViCommandExecutor();
  }

  /**
   * {@inheritDoc}
   * @return {@inheritDoc}
   * @see jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler#isHandle(String)
   */
  @Override
  public boolean isHandled() {
    boolean result = false;

    EclipseEditorSession currentSession = ViContext.getInstance().getCurrentEditorSession();
    // With no active editor session the command is reported as not handled.
    if (currentSession == null) {
      return result;
    }
    // The keys pressed so far in this session are what the real handler checks against.
    String pressedStr = currentSession.getCurrentBuffer();

    // 実際のハンドラに判定を任せる
    if (this.realHandler != null) {
      result = this.realHandler.isHandle(pressedStr);
    }
    return result;
  }

  /**
   * 具体的な処理は各クラスに任せる.
   * @return 常にnull
   * @param executionEvent {@inheritDoc}
   * @throws ExecutionException {@inheritDoc}
   */
  public final Object execute(ExecutionEvent executionEvent) throws ExecutionException {
    Object result = null;

    // Without a real handler, execution does nothing and returns null.
    if (this.realHandler == null) {
      return result;
    }

    // 実際のハンドラが欲しいパラメータを渡す
    if (this.realHandler instanceof FEHHandler) {
      FEHHandler forEclipse = (FEHHandler)this.realHandler;
      // コンフィグで指定されているコマンドID
      String commandId = executionEvent.getCommand().getId();
      forEclipse.setViCommandId(commandId);
      // 実際打ち込まれた文字
      Event trigger = (Event)executionEvent.getTrigger();
      forEclipse.setCommandPrefix(String.valueOf(trigger.character));
    }

    // Any exception from the handler or the caret update is wrapped, so Eclipse receives an
    // ExecutionException carrying the cause.
    try {
      EclipseEditorSession session = ViContext.getInstance().getCurrentEditorSession();
      // The document comes from the session editor's document provider. The StyledText is the
      // triggering widget, or null if the trigger was not a StyledText event.
      doExecute(getDocument(session), getStyledText(executionEvent), session);
      // After the handler runs, a session left in normal mode gets its caret switched back to the
      // normal-mode style on the same widget.
      if (session.getViModeManager().getCurrentViMode().isNormalMode()) {
        session.getViModeManager().toNormalModeCaret(getStyledText(executionEvent));
      }
    } catch (Exception ex) {
      // CHECKSTYLE IGNORE FOR NEXT LINE
      throw new ExecutionException("error occured.", ex);
    }
    // The handler's return value is discarded, so this is always null.
    return result;
  }

  /**
   * 実際のハンドラに処理を任せる.
   * @param document 適用対象のドキュメント
   * @param styledText 各種取得対象となるテキスト
   * @param session 現在のセッション情報
   * @return 実際のハンドラの返値
   * @throws Exception 実際のハンドラで発生した例外
   */
  protected Object doExecute(IDocument document, StyledText styledText, EclipseEditorSession session) throws Exception {
    // 実際のハンドラに処理を任せる
    return this.realHandler.execute(document, styledText, session);
  }

  /**
   * {@link StyledText}の取得.
   * @param executionEvent {@link ExecutionEvent}
   * @return {@link StyledText}、取得できない場合は<code>null</code>
   */
  private StyledText getStyledText(ExecutionEvent executionEvent) {
    // Only an SWT Event whose widget is a StyledText yields a widget. A missing trigger, a
    // non-Event trigger or another widget type yields null.
    Object trigger = executionEvent.getTrigger();

    if (trigger == null) {
      return null;
    }

    if (!(trigger instanceof Event)) {
      return null;
    }
    Event e = (Event)trigger;

    if (e.widget instanceof StyledText) {
      return (StyledText)e.widget;
    } else {
      return null;
    }
  }

  /**
   * ドキュメントの取得.
   * @param session {@link EclipseEditorSession}
   * @return {@link IDocument}、<var>session</var>が <code>null</code>の場合は<code>null</code>
   */
  private IDocument getDocument(EclipseEditorSession session) {
    if (session == null) {
      return null;
    }

    ITextEditor editor = session.getEditor();
    // The document is resolved from the editor input through the editor's document provider.
    return editor.getDocumentProvider().getDocument(editor.getEditorInput());
  }


}
