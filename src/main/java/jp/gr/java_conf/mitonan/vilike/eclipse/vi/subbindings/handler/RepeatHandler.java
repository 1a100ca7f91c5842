/*
 * Re-runs the session's last undoable command with this handler's own command id chained onto it,
 * and does nothing if there is no such command.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * ドットキー(.)コマンド実行クラス。
 * <ul>
 * <li>.キーコマンドのハンドラ
 * </ul>
 */
public class RepeatHandler extends FEHNumberAllowingHandler {

	@Override
	protected void doExecute(IDocument document, StyledText styledText, EclipseEditorSession session) throws Exception {
		ViCommandParameter lastUndoableCmdParam = session.getLastUndoableCommand();
		if (lastUndoableCmdParam == null) {
			return;
		}
		// Checking first keeps the id from being chained twice when the same parameter is repeated
		// again. The stored count is reused; a typed count only affects whether the buffer is
		// accepted.
		if (!lastUndoableCmdParam.containsChainCommandId(this.commandId)) {
			lastUndoableCmdParam.addChainCommandId(this.commandId);
		}
		super.doExecute(document, styledText, session, lastUndoableCmdParam);
	}

}
