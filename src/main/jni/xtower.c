/*
 * libxtower: the native physics world behind Engine, on Chipmunk 7. Units are screen pixels,
 * y grows upward, x = 0 is the view's centre and y = 0 is the top of the static platform.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <chipmunk/chipmunk.h>

#define PLATFORM_WIDTH 200
#define PLATFORM_HEIGHT 30
#define GRAVITY 300
/* Engine updates 20 times a second; each frame is stepped in smaller steps for steady stacks. */
#define FRAME_TIME (1.0 / 20)
#define STEPS 4
#define PLATFORM_COLOR ((jint) 0xFF555566)
#define BOX_COLOR ((jint) 0xFFD08030)

typedef struct {
	cpBody *body;
	cpShape *shape;
	int touched;	/* has hit something since it was dropped */
	int onTower;	/* rests on the platform, directly or through other boxes */
} Box;

typedef struct {
	cpSpace *space;
	cpShape *platform;
	Box **boxes;
	int count, capacity;
	Box *last;	/* the last box dropped, until it is lost */
	int lost;
	jboolean sfx;
	JNIEnv *env;	/* of the native call that is running, for the sound callbacks */
} World;

/* Calls the static Sfx method name when the world was created with sounds. */
static void sound(World *w, const char *name) {
	JNIEnv *env = w->env;
	if(!w->sfx || (*env)->ExceptionCheck(env)) return;
	jclass sfx = (*env)->FindClass(env, "com/melberex/xtower/Sfx");
	if(sfx == NULL) return;
	(*env)->CallStaticVoidMethod(env, sfx, (*env)->GetStaticMethodID(env, sfx, name, "()V"));
	(*env)->DeleteLocalRef(env, sfx);
}

static cpBool begin(cpArbiter *arb, cpSpace *space, cpDataPointer data) {
	CP_ARBITER_GET_BODIES(arb, a, b);
	Box *boxA = cpBodyGetUserData(a), *boxB = cpBodyGetUserData(b);
	if(boxA) boxA->touched = 1;
	if(boxB) boxB->touched = 1;
	sound(data, "playSoundCollision");
	return cpTrue;
}

static int overlaps(World *w, float x, float y, float width, float height) {
	cpBody *body = cpBodyNewStatic();
	cpBodySetPosition(body, cpv(x, y));
	cpShape *shape = cpBoxShapeNew(body, width, height, 0);
	int hit = cpSpaceShapeQuery(w->space, shape, NULL, NULL);
	cpShapeFree(shape);
	cpBodyFree(body);
	return hit;
}

static void freeBox(World *w, Box *box) {
	cpSpaceRemoveShape(w->space, box->shape);
	cpSpaceRemoveBody(w->space, box->body);
	cpShapeFree(box->shape);
	cpBodyFree(box->body);
	free(box);
}

/* Sets *data when the other body of arb is the platform or a box on the tower. */
static void touchesTower(cpBody *body, cpArbiter *arb, void *data) {
	CP_ARBITER_GET_BODIES(arb, a, b);
	cpBody *other = a == body ? b : a;
	Box *box = cpBodyGetUserData(other);
	if(box ? box->onTower : cpBodyGetType(other) == CP_BODY_TYPE_STATIC) *(int *) data = 1;
}

JNIEXPORT jlong JNICALL Java_com_melberex_xtower_Engine_createPhysic(JNIEnv *env, jobject thiz, jboolean sfx) {
	World *w = calloc(1, sizeof(World));
	w->sfx = sfx;
	w->space = cpSpaceNew();
	cpSpaceSetIterations(w->space, 20);
	cpSpaceSetGravity(w->space, cpv(0, -GRAVITY));
	w->platform = cpSpaceAddShape(w->space, cpBoxShapeNew2(cpSpaceGetStaticBody(w->space),
			cpBBNew(-PLATFORM_WIDTH / 2, -PLATFORM_HEIGHT, PLATFORM_WIDTH / 2, 0), 0));
	cpShapeSetFriction(w->platform, 1);
	cpCollisionHandler *handler = cpSpaceAddDefaultCollisionHandler(w->space);
	handler->beginFunc = begin;
	handler->userData = w;
	return (jlong) (intptr_t) w;
}

JNIEXPORT void JNICALL Java_com_melberex_xtower_Engine_destroyPhysic(JNIEnv *env, jobject thiz, jlong ptr) {
	World *w = (World *) (intptr_t) ptr;
	for(int i = 0; i < w->count; i++) freeBox(w, w->boxes[i]);
	cpSpaceRemoveShape(w->space, w->platform);
	cpShapeFree(w->platform);
	cpSpaceFree(w->space);
	free(w->boxes);
	free(w);
}

static void drawShape(JNIEnv *env, jclass engine, jmethodID method, cpShape *shape, jint color) {
	int count = cpPolyShapeGetCount(shape);
	jfloat verts[2 * count];
	for(int i = 0; i < count; i++) {
		cpVect v = cpBodyLocalToWorld(cpShapeGetBody(shape), cpPolyShapeGetVert(shape, i));
		verts[2 * i] = v.x;
		verts[2 * i + 1] = v.y;
	}
	jfloatArray array = (*env)->NewFloatArray(env, 2 * count);
	(*env)->SetFloatArrayRegion(env, array, 0, 2 * count, verts);
	(*env)->CallStaticVoidMethod(env, engine, method, array, count, color);
	(*env)->DeleteLocalRef(env, array);
}

JNIEXPORT void JNICALL Java_com_melberex_xtower_Engine_drawPhysic(JNIEnv *env, jobject thiz, jlong ptr) {
	World *w = (World *) (intptr_t) ptr;
	jclass engine = (*env)->GetObjectClass(env, thiz);
	jmethodID method = (*env)->GetStaticMethodID(env, engine, "onDrawFillNGone", "([FII)V");
	drawShape(env, engine, method, w->platform, PLATFORM_COLOR);
	for(int i = 0; i < w->count && !(*env)->ExceptionCheck(env); i++) {
		drawShape(env, engine, method, w->boxes[i]->shape, BOX_COLOR);
	}
}

JNIEXPORT void JNICALL Java_com_melberex_xtower_Engine_updatePhysic(JNIEnv *env, jobject thiz, jlong ptr) {
	World *w = (World *) (intptr_t) ptr;
	w->env = env;
	for(int i = 0; i < STEPS; i++) cpSpaceStep(w->space, FRAME_TIME / STEPS);
	/* A box whose top fell below the platform's bottom is lost. */
	for(int i = 0; i < w->count;) {
		Box *box = w->boxes[i];
		if(cpShapeGetBB(box->shape).t < -PLATFORM_HEIGHT) {
			if(w->last == box) w->last = NULL;
			freeBox(w, box);
			w->boxes[i] = w->boxes[--w->count];
			w->lost++;
			sound(w, "playSoundDestroy");
		} else {
			i++;
		}
	}
}

JNIEXPORT jboolean JNICALL Java_com_melberex_xtower_Engine_addBox(JNIEnv *env, jobject thiz, jlong ptr,
		jfloat x, jfloat y, jfloat width, jfloat height) {
	World *w = (World *) (intptr_t) ptr;
	w->env = env;
	if(overlaps(w, x, y, width, height)) {
		sound(w, "playSoundError");
		return JNI_FALSE;
	}
	if(w->count == w->capacity) {
		w->capacity = w->capacity ? 2 * w->capacity : 16;
		w->boxes = realloc(w->boxes, w->capacity * sizeof(Box *));
	}
	Box *box = calloc(1, sizeof(Box));
	cpFloat mass = width * height / 100;
	box->body = cpSpaceAddBody(w->space, cpBodyNew(mass, cpMomentForBox(mass, width, height)));
	cpBodySetPosition(box->body, cpv(x, y));
	cpBodySetUserData(box->body, box);
	box->shape = cpSpaceAddShape(w->space, cpBoxShapeNew(box->body, width, height, 0));
	cpShapeSetFriction(box->shape, 0.8);
	w->boxes[w->count++] = box;
	w->last = box;
	sound(w, "playSoundCreate");
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_melberex_xtower_Engine_setGravity(JNIEnv *env, jobject thiz, jlong ptr, jfloat x, jfloat y) {
	cpSpaceSetGravity(((World *) (intptr_t) ptr)->space, cpv(x, y));
}

/* The highest top of the boxes that rest on the platform, directly or through other boxes. */
JNIEXPORT jfloat JNICALL Java_com_melberex_xtower_Engine_getCurHeight(JNIEnv *env, jobject thiz, jlong ptr) {
	World *w = (World *) (intptr_t) ptr;
	for(int i = 0; i < w->count; i++) w->boxes[i]->onTower = 0;
	for(int changed = 1; changed;) {
		changed = 0;
		for(int i = 0; i < w->count; i++) {
			Box *box = w->boxes[i];
			if(!box->onTower) {
				cpBodyEachArbiter(box->body, touchesTower, &box->onTower);
				changed |= box->onTower;
			}
		}
	}
	cpFloat height = 0;
	for(int i = 0; i < w->count; i++) {
		if(w->boxes[i]->onTower) height = cpfmax(height, cpShapeGetBB(w->boxes[i]->shape).t);
	}
	return height;
}

JNIEXPORT jboolean JNICALL Java_com_melberex_xtower_Engine_canCreate(JNIEnv *env, jobject thiz, jlong ptr) {
	World *w = (World *) (intptr_t) ptr;
	return w->last == NULL || w->last->touched;
}

JNIEXPORT jint JNICALL Java_com_melberex_xtower_Engine_getLostCount(JNIEnv *env, jobject thiz, jlong ptr) {
	return ((World *) (intptr_t) ptr)->lost;
}

JNIEXPORT jboolean JNICALL Java_com_melberex_xtower_Engine_isBoxCollideShapes(JNIEnv *env, jobject thiz, jlong ptr,
		jfloat x, jfloat y, jfloat width, jfloat height) {
	return overlaps((World *) (intptr_t) ptr, x, y, width, height);
}
