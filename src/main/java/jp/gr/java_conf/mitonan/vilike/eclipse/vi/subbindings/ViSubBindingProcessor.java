package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings;

import org.eclipse.swt.events.KeyEvent;

/**
 * サブキーバインディングの処理インターフェース
 *
 */
public interface ViSubBindingProcessor {

    /**
     * サブキーバインディング処理
     *
     * @param event
     * @throws Exception
     */
    public Object process(KeyEvent event) throws Exception;

}
