/* Stand-in for the game engine (liblanmerix.so, libgvradio.so): shared by both libraries.
 * Each native method only prints its name and its arguments on one line, through System.out. */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

/* A line is built in b; n is its length so far. */
typedef struct { JNIEnv *env; char b[8192]; size_t n; } line_t;

static void add(line_t *l, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    if (l->n < sizeof l->b)
        l->n += vsnprintf(l->b + l->n, sizeof l->b - l->n, fmt, ap);
    va_end(ap);
}

/* Appends String.valueOf(o). */
static void add_obj(line_t *l, jobject o)
{
    JNIEnv *env = l->env;
    jclass str = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, str, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring s = (jstring)(*env)->CallStaticObjectMethod(env, str, valueOf, o);
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    add(l, " %s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void print(line_t *l)
{
    JNIEnv *env = l->env;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, sys, (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, l->b));
}

#define LINE(name) line_t l = { env, "", 0 }; add(&l, "%s", name)
