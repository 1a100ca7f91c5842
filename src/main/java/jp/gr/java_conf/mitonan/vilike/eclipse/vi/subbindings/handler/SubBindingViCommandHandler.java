/*
 * Contract shared by the sub-binding key handlers. isHandle tests a key buffer, execute runs the
 * command when the buffer is accepted and reports whether it did, and the prefix, command id and
 * handler id describe the binding.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * サブバインディングキーコマンドのハンドラ。
 */
public interface SubBindingViCommandHandler {


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    /**
     * 本ハンドラが担当するサブバインドキーコマンドを実行する。
     *
     * @param document 編集対象ドキュメント
     * @param styledText {@link StyledText}
     * @param session VIセッション
     * @throws Exception 処理に失敗した場合
     * @return true:処理完了 false:未完了
     */
    public boolean execute(IDocument document,
                                StyledText styledText,
                                EclipseEditorSession session) throws Exception;

    /**
     * Command character or configured string that comes before the handler's argument in the
     * buffer, such as "d" or "r".
     */
    public String getCommandPrefix();

    public String getViCommandId(String buf);

    public boolean isHandle(String buf);

    public String getId();

    public void setId(String id);

}
