// Stand-in for Timber (timber.log.Timber, served only as an AAR): the logging calls this app makes,
// handed on to android.util.Log through the planted trees.
package timber.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every logging call goes through TO_FOREST, which hands each message to a copy of every planted
 * tree.
 */
public final class Timber {

    private static final List<Tree> FOREST = new ArrayList<>();
    private static final Tree TO_FOREST = new Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            for (Tree tree : forest()) {
                tree.prepareLog(priority, tag, message, t);
            }
        }
    };

    private Timber() {
    }

    public static void plant(Tree tree) {
        synchronized (FOREST) {
            FOREST.add(tree);
        }
    }

    private static List<Tree> forest() {
        synchronized (FOREST) {
            return new ArrayList<>(FOREST);
        }
    }

    public static Tree tag(String tag) {
        for (Tree tree : forest()) {
            tree.explicitTag.set(tag);
        }
        return TO_FOREST;
    }

    public static void d(String message, Object... args) {
        TO_FOREST.d(message, args);
    }

    public static void i(String message, Object... args) {
        TO_FOREST.i(message, args);
    }

    public static void w(String message, Object... args) {
        TO_FOREST.w(message, args);
    }

    public static void e(String message, Object... args) {
        TO_FOREST.e(message, args);
    }

    public static void e(Throwable t) {
        TO_FOREST.e(t);
    }

    public static void e(Throwable t, String message, Object... args) {
        TO_FOREST.e(t, message, args);
    }

    public abstract static class Tree {
        final ThreadLocal<String> explicitTag = new ThreadLocal<>();

        public void d(String message, Object... args) {
            prepareLog(Log.DEBUG, null, format(message, args), null);
        }

        public void i(String message, Object... args) {
            prepareLog(Log.INFO, null, format(message, args), null);
        }

        public void w(String message, Object... args) {
            prepareLog(Log.WARN, null, format(message, args), null);
        }

        public void e(String message, Object... args) {
            prepareLog(Log.ERROR, null, format(message, args), null);
        }

        public void e(Throwable t) {
            prepareLog(Log.ERROR, null, null, t);
        }

        public void e(Throwable t, String message, Object... args) {
            prepareLog(Log.ERROR, null, format(message, args), t);
        }

        void prepareLog(int priority, String tag, String message, Throwable t) {
            String explicit = explicitTag.get();
            if (explicit != null) {
                explicitTag.remove();
                tag = explicit;
            }
            if (message == null) {
                message = t == null ? "" : Log.getStackTraceString(t);
            } else if (t != null) {
                message = message + "\n" + Log.getStackTraceString(t);
            }
            log(priority, tag, message, t);
        }

        private static String format(String message, Object... args) {
            return message == null || args == null || args.length == 0 ? message : String.format(message, args);
        }

        protected abstract void log(int priority, String tag, String message, Throwable t);
    }

    public static class DebugTree extends Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // An untagged message goes out under "Timber" in one piece, unlike Timber's DebugTree,
            // which tags it with the calling class's name and splits long messages into chunks.
            Log.println(priority, tag == null ? "Timber" : tag, message);
        }
    }
}
