/*
 * Stand-in for the app's backend (test code, not part of the app): the table from API cmd names
 * to the methods that answer them. Each command group (HomeCommands, UserCommands, ...) adds its
 * own cmds in its register method; a new cmd is one line there and one method.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

final class CommandTable {

    /** Answers one cmd: returns the reply's "protocol" object, or throws for a non-zero status. */
    interface Command {
        JSONObject run(Call call) throws ApiError;
    }

    private final Map<String, Command> commands = new TreeMap<>();

    void add(String cmd, Command command) {
        if (commands.put(cmd, command) != null) {
            throw new IllegalStateException("cmd registered twice: " + cmd);
        }
    }

    Command find(String cmd) {
        return commands.get(cmd);
    }

    Iterable<String> names() {
        return commands.keySet();
    }

    /** A reply array of the given items. */
    static JSONArray array(Collection<?> items) {
        JSONArray array = new JSONArray();
        array.addAll(items);
        return array;
    }
}
