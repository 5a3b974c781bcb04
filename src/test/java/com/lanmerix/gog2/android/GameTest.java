package com.lanmerix.gog2.android;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does and reads what reaches the engine, which the engine stand-in
 * prints. Each test starts as a new process would: the app's static state is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void newProcess() throws Exception {
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
        gog2Activity.mGLView = null;
        Field signedIn = gog2Activity.class.getDeclaredField("mIsGoogleSignIn");
        signedIn.setAccessible(true);
        signedIn.set(null, false);
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    static gog2Activity start() {
        return Robolectric.buildActivity(gog2Activity.class).setup().get();
    }

    String engine() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    /** Waits a little for the GL thread, then checks that the engine got the line. */
    void assertEngineGets(String line) throws InterruptedException {
        for (int i = 0; i < 300 && !engine().contains(line); i++) {
            Thread.sleep(10);
        }
        assertTrue(engine(), engine().contains(line));
    }

    /** Waits a little for another thread, then checks that it logged a line under the tag. */
    static void assertLogs(String tag, String start) throws InterruptedException {
        for (int i = 0; i < 300 && ShadowLog.getLogsForTag(tag).stream().noneMatch(log -> log.msg.startsWith(start)); i++) {
            Thread.sleep(10);
        }
        assertTrue(ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start)));
    }

    /** Calls a method the way the engine does through JNI, whatever its visibility. */
    static Object callFromEngine(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = gog2Activity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** Runs code that ends the process, and checks that it asked to. */
    static void assertExits(Runnable code) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
            fail("the process did not end");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
    }
}
