/* Stand-in for the engine's libgvradio.so: prints the call instead of running it. */
#include "engine.h"

JNIEXPORT void JNICALL Java_com_lanmerix_gog2_android_gog2Activity_mimiminit(JNIEnv *env, jobject self)
{ LINE("mimiminit"); print(&l); }
