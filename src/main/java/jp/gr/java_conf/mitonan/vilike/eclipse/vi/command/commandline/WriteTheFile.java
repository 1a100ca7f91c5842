/*
 * Saves the editor's contents for the write command. It passes the status-line progress monitor so
 * the save can report progress there.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.commandline;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * エディタの内容を保存するロジック。
 */
public class WriteTheFile extends AbstractEclipseViCommandLogic {
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {
        ITextEditor editor = session.getEditor();
        // Reaches the monitor through the editor site's action bars and status line manager, so
        // the editor must have a site with action bars.
        IProgressMonitor monitor = editor.getEditorSite().getActionBars().getStatusLineManager().getProgressMonitor();
        editor.doSave(monitor);
        // Returns true without checking whether the save finished.
        return true;
    }
    
}
