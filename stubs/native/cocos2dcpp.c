/*
 * Stand-in for libcocos2dcpp, the game's native library (cocos2d-x engine and the C++ game), which
 * is not rebuilt here. It only takes XXL's purchase results, and prints each pair through Java's
 * System.out, so that a run sees what reached the game.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_ixsatra_game_ttxxl_XXL_payResult(JNIEnv *env, jclass xxl, jint code, jint pointIndex)
{
	char line[64];
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");

	snprintf(line, sizeof line, "payResult(%d, %d)", (int) code, (int) pointIndex);
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}
