/*
 * Closes the editor for the quit commands. If there are unsaved changes, the close is refused with
 * a status-line error unless the command id is the ":q!" one. A close also removes the editor's
 * session from the shared ViContext, keyed by the editor's toString value.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.commandline;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.MessageUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.util.ViStatusLineUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * エディタを閉じるロジック。
 * 未保存の変更がある場合は":q!"の場合のみ閉じる。
 */
public class Quit extends AbstractEclipseViCommandLogic {
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter
                               , IDocument realText
                               , StyledText styledText) throws Exception {
        String commandId = parameter.getCommandId();
        ITextEditor editor = session.getEditor();
        // Only the exact ":q!" command id forces the close; any other id that reaches this logic
        // with a dirty editor just shows the message.
        if (editor.isDirty() && !"jp.gr.java_conf.mitonan.vilike.command.:q!".equals(commandId)) {
            // 変更があり":q!"以外ならステータスラインにエラーメッセージを表示して終了
            ViStatusLineUtil.setErrorMessage(editor, MessageUtil.quit_0);
        } else {
            // 変更がないか、":q!"ならそのままクローズ
            editor.close(false);
            // VIの操作情報を削除
            ViContext.getInstance().removeEditorSession(editor.toString());
        }
        // Returns true on both branches, so a refused quit still counts as handled.
        return true;
    }
    
}
