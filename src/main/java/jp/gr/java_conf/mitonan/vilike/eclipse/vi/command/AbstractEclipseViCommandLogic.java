package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.logging.Log;
import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.vi.CaretLocation;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;

/**
 * vi コマンド実行のための抽象クラス.
 *
 */
public abstract class AbstractEclipseViCommandLogic implements
		EclipseViCommandLogic {
	protected Log LOG = Log.getLog();
	
	protected EclipseEditorSession session;

	/**
	 * {@inheritDoc}
	 */
	public boolean execute(final Object parameter, Object realText,
			Object styledText) throws Exception {
		boolean result = false;
		
		// If either text object is not of the expected type, this returns false without running
		// doExecute or recording the parameter in the session.
		if (!(realText instanceof IDocument))
			return result;
		if (!(styledText instanceof StyledText))
			return result;
		
		// A parameter that is not a ViCommandParameter fails this cast with ClassCastException.
		result = doExecute((ViCommandParameter) parameter, (IDocument) realText,
				(StyledText) styledText);
		
		// The parameter is recorded whether doExecute succeeded or not. The session must already
		// be set, or this line throws NullPointerException.
		session.setCommandParameter((ViCommandParameter) parameter);
		
		return result;
	}
	
	public void setEditorSession(EclipseEditorSession session) {
		this.session = session;
	}
	
	/**
	 * 上下移動の基準として CARET の位置情報を保持しておく.
	 * 
	 * @param styledText
	 */
	protected void storeBaseLocationForUpDownMove(StyledText styledText) {
		storeBaseLocationForUpDownMove(false, styledText);
	}
	
	/**
	 * 上下移動の基準として CARET の位置情報を保持しておく.
	 *
	 * @param isEol 行末位置として扱う場合は true
	 * @param styledText
	 */
	protected void storeBaseLocationForUpDownMove(boolean isEol, StyledText styledText) {
		// The base stored is the caret's pixel location in the widget, not a character offset.
		int currentOffset = styledText.getCaretOffset();
		Point currentPoint = styledText.getLocationAtOffset(currentOffset);
		CaretLocation location = new CaretLocation(currentPoint.x, currentPoint.y);
		location.setEol(isEol);
		
		session.setBaseLocation(location);
	}
	
	/**
	 * {@link EclipseViCommandManager}からロジッククラスのインスタンスを取得する.
	 * 
	 * @param logicId
	 * @return
	 */
	protected EclipseViCommandLogic getEclipseViCommandLogic(String logicId) {
		ViLikePlugin plugin = ViLikePlugin.getDefault();
		EclipseViCommandManager manager = plugin.getCommandManager();
		
		return manager.getEclipseViCommandLogic(logicId);
	}
	
	/**
	 * 他ロジッククラスへ処理を委譲する.
	 * 
	 * @param parameter
	 * @param realText
	 * @param styledText
	 * @param logicIds
	 * @return
	 * @throws Exception
	 */
	protected boolean delegateOtherCommandLogic(ViCommandParameter parameter,
			IDocument realText, StyledText styledText, String... logicIds) throws Exception {
		// Null or no ids returns false, so an empty delegation counts as failure.
		if (logicIds == null || logicIds.length <= 0)
			return false;
		
		ViLikePlugin plugin = ViLikePlugin.getDefault();
		EclipseViCommandManager manager = plugin.getCommandManager();
		
		for (String logicId : logicIds) {
			EclipseViCommandLogic delegateLogic = manager.getEclipseViCommandLogic(logicId);
			// Delegates run with this logic's session. The loop stops at the first delegate
			// returning false, and the edits of earlier delegates are kept.
			delegateLogic.setEditorSession(session);
			
			if (!delegateLogic.execute(parameter, realText, styledText))
				return false;
		}
		
		return true;
	}
	
	/**
	 * 現在の行の改行コードを取得する.<br>
	 * 改行コードが無い場合は{@link StyledText}のデフォルト改行コードを設定する．
	 * 
	 * @param realText
	 * @param styledText
	 * @return 現在の行の改行コード．
	 * @throws BadLocationException
	 */
	protected String getLineDelimiterAtCurrentLine(IDocument realText, StyledText styledText) throws BadLocationException {
		int offset = styledText.getCaretOffset();
		// The caret offset is in widget coordinates, and IDocument works in model offsets, so it
		// is converted before the line lookup.
		int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), offset);
		
		String delimiter = realText.getLineDelimiter(realText.getLineOfOffset(modelOffset));
		// A line without a delimiter, such as the last line, falls back to the widget's default
		// delimiter.
		if (delimiter == null || delimiter.length() <= 0)
			delimiter = styledText.getLineDelimiter();
		
		return delimiter;
	}
	
	/**
	 * Puts the text in the register. Lines that reach the last line are taken from the line break
	 * before them: that break, breakLength characters, goes to their end, so they are put as lines.
	 * Lines from the first line to a last line without a line break get lineBreak at their end;
	 * characters pass null.
	 */
	protected void putInRegister(String text, int breakLength, String lineBreak) {
		String lines = text.substring(breakLength) + text.substring(0, breakLength);
		boolean hasBreak = lineBreak == null || lines.endsWith("\n") || lines.endsWith("\r");
		ViContext.getInstance().getRegister().put(hasBreak ? lines : lines + lineBreak);
	}
	
	/**
	 * サブクラスでオーバーライドすること.
	 * 
	 * @param parameter
	 * @param realText
	 * @param styledText
	 * @return
	 * @throws Exception
	 */
	protected abstract boolean doExecute(final ViCommandParameter parameter, IDocument realText,
			StyledText styledText) throws Exception;
}
