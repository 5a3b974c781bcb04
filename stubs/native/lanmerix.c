/* Stand-in for the engine's liblanmerix.so: each native method of gog2Activity, ecRender and
 * ecNative prints its name and its arguments instead of running the game. */
#include "engine.h"

#define GOG2(name) JNIEXPORT void JNICALL Java_com_lanmerix_gog2_android_gog2Activity_##name
#define RENDER(name) JNIEXPORT void JNICALL Java_com_lanmerix_gog2_android_ecRender_##name
#define NATIVE(name) JNIEXPORT void JNICALL Java_com_lanmerix_lib_ecNative_##name

GOG2(nativeSetPaths)(JNIEnv *env, jclass c, jobject context, jobject assets, jstring apkPath, jstring sdPath)
{ LINE("nativeSetPaths"); add_obj(&l, context); add_obj(&l, assets); add_obj(&l, apkPath); add_obj(&l, sdPath); print(&l); }

GOG2(nativeResume)(JNIEnv *env, jclass c) { LINE("nativeResume"); print(&l); }
GOG2(nativePause)(JNIEnv *env, jclass c) { LINE("nativePause"); print(&l); }
GOG2(nativeDone)(JNIEnv *env, jclass c) { LINE("nativeDone"); print(&l); }

GOG2(nativeQuery)(JNIEnv *env, jclass c, jint paymentId, jint index, jstring payload)
{ LINE("nativeQuery"); add(&l, " %d %d", paymentId, index); add_obj(&l, payload); print(&l); }

GOG2(nativeGameLoginSuccess)(JNIEnv *env, jclass c, jstring playerId, jstring playerName)
{ LINE("nativeGameLoginSuccess"); add_obj(&l, playerId); add_obj(&l, playerName); print(&l); }

GOG2(nativeSetProductPrice)(JNIEnv *env, jclass c, jint index, jstring price)
{ LINE("nativeSetProductPrice"); add(&l, " %d", index); add_obj(&l, price); print(&l); }

GOG2(EditBoxChanged)(JNIEnv *env, jclass c, jstring content)
{ LINE("EditBoxChanged"); add_obj(&l, content); print(&l); }

GOG2(PurchaseSuccess)(JNIEnv *env, jclass c, jint productCode, jstring rid, jstring signData)
{ LINE("PurchaseSuccess"); add(&l, " %d", productCode); add_obj(&l, rid); add_obj(&l, signData); print(&l); }

GOG2(MedalSuccess)(JNIEnv *env, jclass c, jint productCode, jstring rid, jstring signData)
{ LINE("MedalSuccess"); add(&l, " %d", productCode); add_obj(&l, rid); add_obj(&l, signData); print(&l); }

GOG2(MouseScrollWheel)(JNIEnv *env, jclass c, jfloat value)
{ LINE("MouseScrollWheel"); add(&l, " %g", value); print(&l); }

GOG2(DeviceBackKey)(JNIEnv *env, jclass c) { LINE("DeviceBackKey"); print(&l); }

GOG2(PurchaseInventory)(JNIEnv *env, jclass c, jint i, jint goodsIndex, jstring payload)
{ LINE("PurchaseInventory"); add(&l, " %d %d", i, goodsIndex); add_obj(&l, payload); print(&l); }

RENDER(nativeInit)(JNIEnv *env, jclass c, jint width, jint height, jint landscape, jint is16by9)
{ LINE("nativeInit"); add(&l, " %d %d %d %d", width, height, landscape, is16by9); print(&l); }

RENDER(nativeResize)(JNIEnv *env, jclass c, jint w, jint h)
{ LINE("nativeResize"); add(&l, " %d %d", w, h); print(&l); }

RENDER(nativeRender)(JNIEnv *env, jclass c) { LINE("nativeRender"); print(&l); }

RENDER(nativeTouch)(JNIEnv *env, jclass c, jint t, jfloat x, jfloat y, jint isOnePoint)
{ LINE("nativeTouch"); add(&l, " %d %g %g %d", t, x, y, isOnePoint); print(&l); }

NATIVE(onEnterBackground)(JNIEnv *env, jclass c) { LINE("onEnterBackground"); print(&l); }
NATIVE(onEnterForeground)(JNIEnv *env, jclass c) { LINE("onEnterForeground"); print(&l); }
