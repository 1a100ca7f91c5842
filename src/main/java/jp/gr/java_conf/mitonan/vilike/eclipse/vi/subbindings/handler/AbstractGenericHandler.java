/*
 * Turns the current key buffer into a ViCommandParameter and hands it to the shared executor. The
 * count comes from getInputNumberStr with the subclass's prefix, the command id from
 * getViCommandId, and the buffer's last character becomes the specified character. The
 * four-argument doExecute is the common exit, and subclasses also call it with their own
 * parameter.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandUtil;

import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * EclipseViCommandExecutor#execute(ViCommandParameter parameter, IDocument document, StyledText styledText)
 * のメソッド呼び出し前の共通処理を担う。
 */
public abstract class AbstractGenericHandler extends AbstractBaseViCommandHandler {

    @Override
    protected void doExecute(IDocument document, StyledText styledText, EclipseEditorSession session) throws Exception {
        String buf = session.getCurrentBuffer();
        String inputNumberStr = getInputNumberStr(buf, this.getCommandPrefix());
        // A null count means the prefix was not found, so nothing runs; a count that does not
        // parse becomes 0 through NumberUtils.toInt.
        if (inputNumberStr != null) {
            int inputNumber = NumberUtils.toInt(inputNumberStr);
            ViCommandParameter parameter = ViCommandUtil.createViCommandParameter(this.getViCommandId(buf), inputNumber);
            if (buf.length() > 0) {
                parameter.setSpecifiedChar(buf.charAt(buf.length() - 1));
            }
            this.doExecute(document, styledText, session, parameter);
        }
    }

    protected void doExecute(IDocument document,
                             StyledText styledText,
                             EclipseEditorSession session,
                             ViCommandParameter parameter) throws Exception {
        commandExecutor.setSession(session);
        commandExecutor.execute(parameter, document, styledText);
    }

}
