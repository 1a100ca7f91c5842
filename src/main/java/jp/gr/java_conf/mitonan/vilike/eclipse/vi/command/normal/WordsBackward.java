/*
 * Supplies the backward step used by AbstractWordsBF, invoking the StyledText previous-word action
 * once per call.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

public class WordsBackward extends AbstractWordsBF {

    @Override
    protected void move(final StyledText styledText) {
        styledText.invokeAction(ST.WORD_PREVIOUS);
    }

}
