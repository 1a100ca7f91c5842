/*
 * Binds an Eclipse command to the sub-binding handler registered under the Repeat ID. Enablement
 * and execution are inherited from GenericHandlerAdapter.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.handler;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;

/**
 * Repeatのハンドラ.
 */
public class RepeatHandlerAdapter extends GenericHandlerAdapter {

  /** ハンドラID */
  private static final String HANDLER_ID = "Repeat";

  /**
   * デフォルトの実装.
   */
  public RepeatHandlerAdapter() {
    super(ViLikePlugin.getDefault().getSubBindingManager().getViCommandHandlerById(HANDLER_ID));
  }

}
