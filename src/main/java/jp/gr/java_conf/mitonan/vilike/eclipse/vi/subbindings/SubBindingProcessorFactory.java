/*
 * Maps each vi mode to one key processor that is created when the class loads, and hands out the
 * processor for a manager's current mode. Insert, normal and command-line modes each have a single
 * shared instance; any other mode, or a null manager, yields null.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings;

import java.util.HashMap;
import java.util.Map;

import jp.gr.java_conf.mitonan.vilike.vi.ViMode;
import jp.gr.java_conf.mitonan.vilike.vi.ViModeManager;

/**
 * サブキーバインディング処理のFactoryクラス
 *
 */
public class SubBindingProcessorFactory {

    /**
     * モードごとの処理クラスマップ
     */
    private static Map<ViMode, ViSubBindingProcessor> nobindingProcessorMap;

    static {

        nobindingProcessorMap = new HashMap<ViMode, ViSubBindingProcessor>();
        // The normal and command-line processor constructors read the SubBindingManager from
        // ViLikePlugin.getDefault(), so the plugin must be running when this class is first used.
        init();

    }

    /**
     * 初期化処理
     */
    private static void init() {

        nobindingProcessorMap.put(ViMode.INSERT, new InsertSubBindingProcessor());
        nobindingProcessorMap.put(ViMode.NORMAL, new NormalSubBindingProcessor());
        nobindingProcessorMap.put(ViMode.COMMANDLINE, new CommandLineSubBindingProcessor());

    }

    /**
     * プロセッサを取得する
     *
     * @param viModeManager
     * @return
     */
    public static ViSubBindingProcessor getInstance(ViModeManager viModeManager) {

        if (viModeManager == null) {
            return null;
        }

        // Every caller gets the same instance for a mode; the processors look up the session from
        // ViContext on each key.
        return nobindingProcessorMap.get(viModeManager.getCurrentViMode());
    }

}
