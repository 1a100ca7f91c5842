/*
 * Prints the source of each selection change to standard output and does nothing else.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.listener;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * 選択変更リスナー.
 */
public class ViLikeSelectionChangeListener implements ISelectionChangedListener {

  /**
   * {@inheritDoc}
   * <p>選択元を標準出力に出力するだけ。</p>
   */
  public void selectionChanged(SelectionChangedEvent event) {
    System.out.println("source = " + event.getSource());
  }

}
