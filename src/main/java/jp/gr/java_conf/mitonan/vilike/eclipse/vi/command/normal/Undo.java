package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.text.undo.DocumentUndoManagerRegistry;
import org.eclipse.text.undo.IDocumentUndoManager;

public class Undo extends AbstractEclipseViCommandLogic {

    /**
     * Runs the Eclipse document undo once per count from the parameter, so a count of zero or less
     * undoes nothing. Always reports success, even if nothing was undone.
     */
    @Override
    protected boolean doExecute(final ViCommandParameter parameter,
            final IDocument realText, final StyledText styledText)
            throws Exception {

        // EclipseのUndoマネージャを取得
        final IDocumentUndoManager undo = DocumentUndoManagerRegistry.getDocumentUndoManager(realText);

        // n回アンドゥする
        for (int i = 0;i < parameter.getInputNumber();i++) {
            undo.undo();
        }
        // Eclipse selects the changed text with the caret after it: as in vi, the caret goes to its
        // start and nothing stays selected.
        styledText.setSelection(styledText.getSelection().x);
        return true;
    }

}
