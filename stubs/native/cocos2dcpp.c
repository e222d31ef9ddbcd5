/*
 * Stand-in for the game's native library, libcocos2dcpp (the cocos2d-x game itself, not rebuilt).
 * It receives the activity's native calls and prints one line for each through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void println(JNIEnv *env, const char *line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, method, (*env)->NewStringUTF(env, line));
}

static void printString(JNIEnv *env, const char *name, jstring value) {
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : "null";
    char *line = malloc(strlen(name) + strlen(chars) + 2);
    sprintf(line, "%s %s", name, chars);
    println(env, line);
    free(line);
    if (value) (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL Java_com_norsalio_heroxzombies_naomic_GetLanguage(JNIEnv *env, jclass cls, jstring lang) {
    printString(env, "GetLanguage", lang);
}

JNIEXPORT void JNICALL Java_com_norsalio_heroxzombies_naomic_GetUUID(JNIEnv *env, jclass cls, jstring uuid) {
    printString(env, "GetUUID", uuid);
}

JNIEXPORT void JNICALL Java_com_norsalio_heroxzombies_naomic_Purchases(JNIEnv *env, jclass cls, jint itemNum) {
    char line[32];
    sprintf(line, "Purchases %d", (int) itemNum);
    println(env, line);
}
