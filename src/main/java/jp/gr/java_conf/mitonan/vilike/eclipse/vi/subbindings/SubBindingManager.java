/*
 * Keeps the sub-bound command handlers in two maps, one keyed by each handler's command prefix and
 * one by its id, both filled by putHandler. A key buffer is resolved to a handler by skipping a
 * leading count and then matching a growing prefix. A buffer is resolved to a vi command id by
 * first asking the workbench binding service for an exact binding of the whole buffer, then
 * falling back to the sub-bound handler, which must accept the buffer.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler;

import org.apache.commons.lang.CharUtils;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.jface.bindings.Binding;
import org.eclipse.jface.bindings.keys.KeySequence;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;
import org.eclipse.swt.SWT;
import org.eclipse.ui.keys.IBindingService;

/**
 * サブキーバインディング管理クラス
 *
 */
public class SubBindingManager {

    /**
     * サブキーから取得するハンドラマップ
     */
    private Map<String, SubBindingViCommandHandler> handlerMap;

    /**
     * コマンドIDから取得するハンドラマップ
     */
    private Map<String, SubBindingViCommandHandler> handlerMapById;

    public SubBindingManager() {

        this.handlerMap = new HashMap<String, SubBindingViCommandHandler>();
        this.handlerMapById = new HashMap<String, SubBindingViCommandHandler>();

    }

    /**
     * IDから該当のViCommandHandlerを取得する
     *
     * @param handlerId
     * @return ViCommandHandler そのキーでのハンドラ 該当が無い場合はnull
     */
    public SubBindingViCommandHandler getViCommandHandlerById(String handlerId) {
        return this.handlerMapById.get(handlerId);
    }

    /**
     * キーバッファからViCommandHandlerを取得する<br>
     *
     * （例） <br>
     * 2yb → y <br>
     *
     *
     * @param buf
     *            キーバッファ
     * @return ViCommandHandler そのキーでのハンドラ 該当が無い場合はnull
     */
    public SubBindingViCommandHandler getViCommandHandlerFromSub(String buf) {

        SubBindingViCommandHandler handler = null;
        if (buf != null && buf.length() > 0) {

            // 数値は飛ばして検索
            int startPos = 0;
            StringBuilder key = new StringBuilder();
            // Example: for "2yb" the digit is skipped and startPos stops at 1; a buffer made only
            // of digits leaves startPos at its length, so no lookup happens and null is returned.
            for (;startPos < buf.length(); startPos++) {

                char ch = buf.charAt(startPos);
                // 数値以外の文字からキー照合処理開始
                if (!CharUtils.isAsciiNumeric(ch)) {
                    break;
                }

            }

            // サブバインディングキーから検索
            for (;startPos < buf.length(); startPos++) {

                key.append(buf.charAt(startPos));
                // The key grows one character at a time and the shortest registered prefix wins:
                // for "2yb" it tries "y" and then "yb", stopping at "y" if a handler has that
                // prefix.
                handler = handlerMap.get(key.toString());

                // ハンドラーが取得できた時点でループを抜ける
                if (handler != null) {
                    break;
                }

            }

            return handler;
        }

        return handler;
    }

    /**
     * キーバッファからViCommandIDを取得する
     *
     * @param buf
     *            キーバッファ
     * @return ViCommandID
     */
    public String getViCommandId(String buf) {

        // メインキーバインドの方を優先して検索する(「0」対応)
        String commandId = getViCommandIdFromMain(buf);
        // Trying the main bindings first lets a buffer such as "0" that is bound there resolve,
        // rather than being skipped as a count by the sub-binding lookup.
        if (commandId == null) {
            commandId = getViCommandIdFromSub(buf);
        }

        return commandId;
    }

    protected String getViCommandIdFromMain(String buf) {

        // メインキーバインドから検索
        String commandId = null;
        if (buf != null && buf.length() > 0) {

            try {
                KeySequence trigger;
                // キーシーケンスに変換
                KeyStroke[] keyStrokes = new KeyStroke[buf.length()];
                for (int i = 0; i < buf.length(); i++) {
                    // A letter key is named by its upper case, with Shift for an upper-case
                    // letter, as the workbench names the key pressed.
                    char ch = buf.charAt(i);
                    // Example: "G" becomes Shift+G, "g" becomes G with no modifier, and a
                    // non-letter is parsed from its string form, which may throw ParseException
                    // and leave the id null.
                    keyStrokes[i] = Character.isLetter(ch)
                            ? KeyStroke.getInstance(Character.isUpperCase(ch) ? SWT.SHIFT : KeyStroke.NO_KEY,
                                    Character.toUpperCase(ch))
                            : KeyStroke.getInstance(String.valueOf(ch));
                }
                trigger = KeySequence.getInstance(keyStrokes);

                // 入力されてきたキーシーケンスのコマンドIDを取得
                final IBindingService bs = ViLikePlugin
                        .getDefault().getWorkbench()
                        .getService(IBindingService.class);
                // Only a binding for the whole sequence counts; a buffer that is just the start of
                // a longer binding yields null here and falls through to the sub bindings.
                final Binding binding = bs.getPerfectMatch(trigger);
                if (binding != null) {
                    final ParameterizedCommand command = binding
                            .getParameterizedCommand();
                    commandId = command.getCommand().getId();
                }
            }
            // キー解析できなければ何もしない
            catch (ParseException e) {
            }

        }
        return commandId;
    }

    protected String getViCommandIdFromSub(String buf) {

        // サブバインディングキーから検索
        String commandId = null;

        SubBindingViCommandHandler handler = getViCommandHandlerFromSub(buf);
        // The handler found by prefix must also accept the full buffer through isHandle before its
        // id is used; otherwise null is returned.
        if (handler != null && handler.isHandle(buf)) {
            commandId = handler.getViCommandId(buf);
        }

        return commandId;
    }

    public void putHandler(List<SubBindingViCommandHandler> handlerList) {

        if (handlerList == null) {
            return;
        }

        for (SubBindingViCommandHandler handler : handlerList) {
            putHandler(handler);
        }

    }

    public void putHandler(SubBindingViCommandHandler handler) {
        // A handler with the same prefix or id replaces the earlier one in that map only; the two
        // maps are updated separately, so a handler that shares only its prefix leaves the old one
        // still reachable by id.
        handlerMap.put(handler.getCommandPrefix(), handler);
        handlerMapById.put(handler.getId(), handler);
    }

}
