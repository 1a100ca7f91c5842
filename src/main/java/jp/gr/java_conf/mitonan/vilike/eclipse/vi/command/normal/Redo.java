package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.text.undo.DocumentUndoManagerRegistry;
import org.eclipse.text.undo.IDocumentUndoManager;

public class Redo extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) throws Exception {

        // Each count repeats one redo step on the document's undo manager; a count of 0 does
        // nothing.
        IDocumentUndoManager undo = DocumentUndoManagerRegistry.getDocumentUndoManager(realText);
        for (int i = 0; i < parameter.getInputNumber(); i++) {
            undo.redo();
        }
        // Eclipse selects the changed text with the caret after it: as in vi, the caret goes to its
        // start and nothing stays selected.
        styledText.setSelection(styledText.getSelection().x);

        return true;
    }
}
