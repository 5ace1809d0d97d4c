package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.util.DlEnvironment;

/** The plugin's adapter of the layout engine to its environment (the engine asks nothing of it yet). */
class EnvironmentAdapter implements DlEnvironment.Adapter {
}
