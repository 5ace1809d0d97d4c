/*
 * Compiles a path expression once into a linked chain of PathSegment nodes and later evaluates
 * that chain against JSON data. The constructor runs build, which repeatedly asks a static chain
 * of segment handlers to consume text at the current offset and push segments onto the pending
 * deque. SegmentChainBuilder then links the collected segments into root. Any failure while
 * building is wrapped in a PathSyntaxException that carries the source. Both evaluate methods
 * delegate to root; one first wraps a single JSONObject in a map under a fixed key.
 */
package com.bytedance.adsdk.extract.path;

import com.bytedance.adsdk.extract.error.PathSyntaxException;
import com.bytedance.adsdk.extract.path.chain.SegmentChainBuilder;
import com.bytedance.adsdk.extract.path.parser.SegmentParser;
import com.bytedance.adsdk.expression.parser.ArrayHandler;
import com.bytedance.adsdk.expression.parser.IndexHandler;
import com.bytedance.adsdk.expression.parser.KeyHandler;
import com.bytedance.adsdk.expression.parser.NumberParser;
import com.bytedance.adsdk.expression.parser.OperatorParser;
import com.bytedance.adsdk.expression.parser.ProjectionHandler;
import com.bytedance.adsdk.expression.parser.QuotedStringParser;
import com.bytedance.adsdk.expression.parser.RecursiveHandler;
import com.bytedance.adsdk.expression.parser.SegmentHandler;
import com.bytedance.adsdk.expression.parser.SliceHandler;
import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonPathCompiler {

    /**
     * 源表达式，以及解析完成后路径链的根节点
     */
    private String source;
    private PathSegment root;

    /**
     * 等待构建的链条
     */
    private Deque<PathSegment> pending = new LinkedList<>();

    /**
     * 逐段解析表达式的解析器
     */
    private final SegmentParser matcher;
    /**
     * matcher must be assigned before build runs, because build reads it.
     */
    private JsonPathCompiler(String source, SegmentParser matcher) {
        this.matcher = matcher;
        this.source = source;
        try {
            build();
        } catch (Exception e) {
            throw new PathSyntaxException(source, e);
        }
    }

    /**
     * 由各个处理器组成的解析器链：当前处理器未推进偏移时，交由后面的处理器处理
     */
    private static final SegmentParser ROOT_PARSER;

    static {
        // Handlers are tried in this array order and the first one that advances the offset claims
        // the text, so reordering changes which handler wins on input that several could match.
        SegmentHandler[] handlers = new SegmentHandler[]{
            new KeyHandler(),
            new IndexHandler(),
            new SliceHandler(),
            new QuotedStringParser(),
            new RecursiveHandler(),
            new ArrayHandler(),
            new NumberParser(),
            new ProjectionHandler(),
            new OperatorParser(),
        };
        // Terminal parser that returns the offset unchanged; build reads an unchanged offset as
        // "no handler matched".
        SegmentParser previous = new SegmentParser() {
            @Override
            public int parse(String source, int offset, Deque<PathSegment> pending) {
                return offset;
            }
        };
        // Wrapping runs from the last handler back to the first, so each new parser falls through
        // to the one built before it. With handlers A, B, C the final chain tries A, then B, then
        // C, then the terminal parser.
        int h = handlers.length-1;
        while (h > -1) {
            SegmentHandler handler = handlers[h];
            SegmentParser next = previous;
            SegmentParser currentSegmentParser = new SegmentParser() {
                @Override
                public int parse(String source, int offset, Deque<PathSegment> pending) {
                    // handler and next are captured fresh on each loop pass, so each wrapper is
                    // bound to its own handler and its own fallback.
                    int updatedOffset = handler.handle(source, offset, pending);
                    if(updatedOffset == offset){
                        updatedOffset = next.parse(source, offset, pending);
                    }
                    return updatedOffset;
                }
            };
            previous = currentSegmentParser;
            h--;
        }
        ROOT_PARSER = previous;
    }

    public static JsonPathCompiler parse(String path) {
        return new JsonPathCompiler(path, ROOT_PARSER);
    }

    /**
     * 构建用于evaluate方法执行的路径链
     */
    private void build() {
        int offset = 0;
        int len = source.length();
        while(offset<len){
            // 偏移未前进说明当前位置无法被任何处理器识别
            int nextOffset = matcher.parse(source, offset, pending);
            // An unmatched position stops compilation; the message ends with the prefix already
            // consumed, source.substring(0, offset).
            if (nextOffset == offset) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{35473,196,255,227,244,242,254,246,255,248,235,244,245,177,244,233,225,227,244,226,226,248,254,255,189,177,228,255,227,244,242,254,246,255,248,235,244,245,177,242,249,240,227,240,242,229,244,227,226,177,244,255,242,254,228,255,229,244,227,244,245,177,245,228,227,248,255,246,177,225,240,227,226,248,255,246,171})+ source.substring(0, offset));
            }
            offset = nextOffset;
        }
        List<PathSegment> path = new ArrayList<>();
        PathSegment segment = null;
        // Draining from the head while inserting at index 0 reverses the deque: head-to-tail [c,
        // b, a] becomes path [a, b, c].
        while(null != (segment = pending.pollFirst())){
            path.add(0, segment);
        }
        // offset equals the source length here, because the loop exits only when offset reaches
        // len.
        this.root = SegmentChainBuilder.create(path, source, offset);
        this.pending = null;
    }

    /**
     * 使用json解析
     */
    public <T> T evaluate(JSONObject json) {
        Map<String, JSONObject> map = new HashMap<>();
        // The single object is stored under a fixed key decoded from the int array, so the path
        // chain must look up that key to reach it.
        map.put(decrypt_string.decrypt(new int[]{9389,201,200,203,204,216,193,217,242,198,200,212}), json);
        return (T) evaluate(map);
    }

    /**
     * 在给定的数据上执行已解析的路径链
     */
    public <T> T evaluate(Map<String, JSONObject> json) {
        // The cast is unchecked; if T does not match the runtime result, a ClassCastException
        // surfaces at the caller's assignment.
        return (T) root.evaluate(json);
    }

}
