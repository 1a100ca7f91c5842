/*
 * Binds an Eclipse command to the sub-binding handler registered under the FEHNumberAllowing ID.
 * All checks and dispatch are inherited from GenericHandlerAdapter.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.handler;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;

/**
 * FEHNumberAllowingのハンドラ.
 */
public class NumberAllowingHandlerAdapter extends GenericHandlerAdapter {

  /** ハンドラID */
  private static final String HANDLER_ID = "FEHNumberAllowing";

  /**
   * デフォルトの実装.
   */
  public NumberAllowingHandlerAdapter() {
    super(ViLikePlugin.getDefault().getSubBindingManager().getViCommandHandlerById(HANDLER_ID));
  }

}
