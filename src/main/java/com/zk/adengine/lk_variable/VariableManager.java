/*
 * Keeps a name-to-VariableNode map for the layout engine, creating and registering a node lazily
 * whenever a name is read, watched or written. resolveValue answers two fixed encoded names from
 * the engine's scaled height and width and otherwise reads the stored node, while setValue moves
 * the write onto the engine's main thread first. Map access is guarded by this object's monitor.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.util.HashMap;

public class VariableManager{ 
	private HashMap<String,VariableNode> variables = new HashMap<String,VariableNode>();
	private AdLayoutEngine engine;
	
	public VariableManager(AdLayoutEngine  engine){
		this.engine = engine;
	}	
	
	public String resolveValue(String name){   //解析变量值
		synchronized(VariableManager.this) {  
			VariableNode p;
			
			// When the engine's scaled height is zero, this name falls through to an ordinary
			// variable lookup.
			if (decrypt_string.decrypt(new int[]{57490, 225, 241, 224, 247, 247, 252, 205, 250, 247, 251, 245, 250, 230}).equals(name) && (engine.getScaledHeight() != 0)) {
				return (engine.getScaledHeight() + decrypt_string.decrypt(new int[]{2212}));
	
			} else if (decrypt_string.decrypt(new int[]{35742, 237, 253, 236, 251, 251, 240, 193, 233, 247, 250, 234, 246}).equals(name) && (engine.getScaledWidth() != 0)) {
				return (engine.getScaledWidth() + decrypt_string.decrypt(new int[]{5384}));
				
			}else{
				// An unknown name gets a fresh node registered here, so later setValue or
				// addListener calls for it reach this same node.
				p =  variables.get(name);    							//查找对应变量值
				if(p == null){
					p = new VariableNode(engine, name);
					register(p);
				}
				return p.getValue();
			}
		}
	}
	
	public synchronized void clear(){    //清空变量列表
		variables.clear();
	}
	
	public synchronized void  register(VariableNode p){   //注册变量
		// The first node registered under a name is kept; a later node with the same name is
		// dropped without notice.
		VariableNode r = variables.get(p.getName());
	    if(r == null){
	      variables.put(p.getName(),p);
	    }
	}
	
	public synchronized void addListener(String name, VariableListener listener){   //添加变量监听器
		VariableNode p = variables.get(name);
		if(p == null){
			p = new VariableNode(engine, name);
			register(p);
		}
		p.addListener(listener);
	}
	
	public synchronized void setValue(final String name, final String value){
		Runnable runnable = new Runnable() {
		       public void run(){
		        VariableNode p;
		        synchronized(VariableManager.this) {
		        p = variables.get(name);
				if(p == null){
					p = new VariableNode(engine, name);
					register(p);
				}
		        }
				// The node is written after the inner lock block; when run inline from setValue,
				// the method's own lock is still held.
				p.setValue(value);
		       }
		   };

		  // Off the engine's main thread the write is posted to its handler, so node updates and
		  // listener calls happen there; with a null engine it runs on the caller.
		  if(engine != null && Thread.currentThread() != engine.mainThread) {
		      engine.mainHandler.post(runnable);
		  }
		  else {
		      runnable.run();
		  }
      
	}	
	
	public synchronized VariableNode  getVariable(String name){
          return variables.get(name);
	}

	
}
