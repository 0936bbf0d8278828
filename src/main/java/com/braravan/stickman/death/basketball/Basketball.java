/*
 * Runs a single-screen basketball throwing game on libGDX and Box2D, with one class serving as
 * both the application listener and the input processor. create loads sounds, particle effects and
 * the font, and builds the physics world: floor, walls, hoop edges, hoop base, ball, bonus body
 * and the Sensor1 box. It then queues the texture atlas, which the first render waits for before
 * building the sprites. Each frame, render dispatches on mScreen to run physics, timers, aiming
 * and drawing inside one SpriteBatch pass. Touches pick buttons by unprojected pixel coordinates,
 * grab the ball on touchDown, aim on touchDragged and launch on touchUp; UpdatePhysics reads
 * contacts by body user-data strings to score, award bonuses and reset the ball, and UpdateDeltas
 * drains the burn timer that ends the game.
 */
package com.braravan.stickman.death.basketball;

import android.app.Activity;
import android.os.SystemClock;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods share state through fields. mBodyArray index 0 is the ball and index 1 the bonus body;
 * SensorsArray index 0 is the hoop base and index 1 is Sensor1, in the order createWorld adds
 * them. Pixel positions are physics positions times mWorldScale.
 */
public class Basketball implements ApplicationListener, InputProcessor {
	protected World world;
	/**
	 * Static, so its value outlives the instance. create copies it into iOldHiScore, and
	 * UpdateDeltas compares the two at game over to decide whether to show the new high score
	 * badge.
	 */
	public static int mHiScore = 0;
	protected Box2DDebugRenderer renderer;
	protected OrthographicCamera camera;
	protected OrthographicCamera cameraDebug;
	GL20 gl;

	/**
	 * Logical screen size in pixels. Touch regions, panel placement and the physics bounds (800 /
	 * 10 = 80 units wide) all assume this 800x480 space.
	 */
	float CameraWidth = 800;
	float CameraHeight = 480;

	/**
	 * Index 0 is the ball and index 1 the bonus body; most methods reach both bodies by these
	 * fixed indices.
	 */
	ArrayList<Body> mBodyArray = new ArrayList<Body>();
	/**
	 * UpdatePhysics reactivates index 0 on every contact pass and compares the ball height with
	 * index 1.
	 */
	ArrayList<Body> SensorsArray = new ArrayList<Body>();
	SpriteBatch spriteBatch;

	// Declaring Sprites
	Sprite bgSprite, ballSprite;
	Sprite stickbodySprite;
	Sprite stickarmsSprite;
	Sprite aimSprite;
	Sprite netSprite;
	Sprite PanelMenuSprite;
	Sprite PanelInfoSprite;
	Sprite PanelPauseSprite;
	Sprite PanelGameOverSprite;
	Sprite PanelFadeSprite;
	/**
	 * Indexed by iBonus: slot 0 is the marker drawn before the bonus is collected, and slots 1 to
	 * 5 show the kind of bonus awarded.
	 */
	Sprite[] bonusSprite = new Sprite[6];
	Sprite hiscoreSprite;

	/**
	 * flames[0] follows the ball, or the stickman once he burns; flames[1] marks the uncollected
	 * bonus.
	 */
	ParticleEffect[] flames = new ParticleEffect[2];
	Array<ParticleEmitter> emitters2;
	TextureAtlas atlas;
	AssetManager manager;
	BitmapFont font;

	ActionResolver actionResolver;
	Activity mActivity;

	/**
	 * Static and shared by render, the input handlers and UpdateDeltas; a change takes effect from
	 * the next render.
	 */
	static int mScreen = -1; // mScreen 0-menu,1-game,2-info,3-pause,4-gameover

	boolean mDebugRender = false;
	boolean mBackground = true;
	int mLevel = 1;

	// Step & Trajectory
	float fDelta, fDelta15, delta;
	/**
	 * Tick thresholds for fDelta15 and fDelta in UpdateDeltas, in seconds.
	 */
	final float mFrameRate15 = 1 / 15f;
	final float mFrameRate30 = 1 / 30f;

	boolean bBallBounce = false;
	Vector2 relativeVelocity = new Vector2();
	/**
	 * mHitSpeed is the normal component of the relative velocity at the last touching ball contact
	 * and is zeroed at the start of UpdatePhysics. sDelta accumulates frame time and wraps to 0
	 * once it passes 0.2 s.
	 */
	float mHitSpeed, sDelta = 0;
	/**
	 * Unstepped time carried from one fixedStep call to the next.
	 */
	float physicsTimeLeft;
	double distance = 0;

	boolean bComplete = false;
	Vector2 oldPosition = new Vector2(); // ball old position
	Vector2 mPlayer;
	Body worldBody;
	Fixture ballFixture;
	Fixture testFixture;

	/**
	 * Holds the ball while it is grabbed. Non-null makes AimLine draw and lets ReleaseBall launch;
	 * ReleaseBall clears it.
	 */
	protected Body hitBody = null;
	protected Vector2 tmp = new Vector2();
	private boolean mExitApp = false;
	/**
	 * Previous trajectory point while AimLine walks the curve; ReleaseBall zeroes all four.
	 */
	public float lineX1 = 0, lineY1 = 0, lineX2 = 0, lineY2 = 0;
	/**
	 * Set when the ball touches Sensor1 at least one unit below the sensor centre; resetPlayer
	 * clears it for the next shot.
	 */
	boolean bSensor1 = false;
	int iBounce = 0, mShots;
	/**
	 * iDrawLine is a phase in [0, 10) that animates the aim dots, mBurnTimer runs from 100 down to
	 * 0, mBurnSpeed multiplies its drain, iBody and iArm hold stickman pixel positions, and iArmR
	 * holds the arm rotation in degrees.
	 */
	float dx, dy, iDrawLine, mBurnTimer, mBurnSpeed, iBallX, iBallY, iBodyX, iBodyY, iArmX, iArmY, iArmR;
	boolean bBounce = false;
	boolean bHitHoop = false;

	Vector2 direction = new Vector2();

	public double mNetDistance;
	int mScoreDistance;

	// camera zoom
	float cameraZ = 1;

	float mTimer = 0, armAngle = 270, x1, y1, scrollX1, scrollY1, testX, testY;
	boolean mStickmanBurn = false;
	boolean mSmoke = true;
	float dt = 0;

	/**
	 * MAX_FPS / MIN_FPS is integer division: 60 / 15 = 4.
	 */
	private final int MAX_FPS = 60;
	private final int MIN_FPS = 15;

	/**
	 * Fixed physics step of 1/60 s, about 0.0167 s; getTrajectoryPoint uses the same step so the
	 * aim curve matches the simulation spacing.
	 */
	public final float TIME_STEP = 1f / MAX_FPS;

	/**
	 * MAX_STEPS = 1 + 4 = 5, so MAX_TIME_PER_FRAME is 5/60, about 0.083 s, and one fixedStep call
	 * runs at most five world steps.
	 */
	private final float MAX_STEPS = 1f + MAX_FPS / MIN_FPS;
	private final float MAX_TIME_PER_FRAME = TIME_STEP * MAX_STEPS;
	private final int VELOCITY_ITERS = 5;
	private final int POSITION_ITERS = 5;
	/**
	 * Pixels per physics unit: the 32 px ball becomes a 3.2 unit diameter, and the 800 px width
	 * becomes 80 units.
	 */
	float mWorldScale = 10f;
	float iBonusX, iBonusY;

	boolean mAimTool = true;
	boolean bPlayMusic = true;
	/**
	 * Last unprojected pointer position in camera pixel space, written by touchDown, touchDragged,
	 * touchUp and mouseMoved.
	 */
	Vector3 testPoint = new Vector3();

	// Picks the body whose fixture contains the touch/click point.
	QueryCallback callback = new QueryCallback() {
		@Override
		public boolean reportFixture(Fixture fixture) {
			// Returning false ends the query at the first fixture containing the point; returning
			// true keeps it searching. testPoint must be in the same physics units as the
			// fixtures.
			if (fixture.testPoint(testPoint.x, testPoint.y)) {
				hitBody = fixture.getBody();
				return false;
			} else {
				return true;
			}
		}
	};

	// Stores the hit point and fixture of a ray cast.
	RayCastCallback ray = new RayCastCallback() {
		@Override
		public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
			testX = point.x;
			testY = point.y;
			testFixture = fixture;
			// Returning the fraction clips the ray at this hit, so later reports can only be
			// closer, and the fields end up holding the nearest hit.
			return fraction;
		}
	};

	Vector3 ballXYZ = new Vector3();
	boolean mTouchDrag = false;
	boolean diagnosed = false;

	// Sounds
	Sound sndScream, sndThrow, sndHitHoop, sndBallBounce, sndScore, sndMissBasket, sndBonusGood, sndBonusBad;
	Music sndMusic;
	boolean bSound = true;

	/**
	 * Set to 2 when a bonus is collected and counted down in UpdateDeltas; Sprites uses it to
	 * raise and fade the award icon.
	 */
	public float mBonusTimer = 0;
	boolean bThrow = false;
	/**
	 * Width over height, updated by resize.
	 */
	float aspectRatio = 1; // width to height

	/**
	 * Every call into actionResolver in this class is behind a null check, so null runs the game
	 * without those platform calls.
	 */
	public Basketball(ActionResolver actionResolver, Activity mActivity) {
		this.actionResolver = actionResolver;
		this.mActivity = mActivity;
	}

	BodyDef levelBodyDef = new BodyDef();

	/**
	 * 32 / 10 = 3.2 units, which gives the ball fixture a radius of 1.6.
	 */
	float mBallSize = 32 / mWorldScale;
	float mBoxSize = 40;

	Vector2 target = new Vector2();

	float mAngle = 270;
	/**
	 * mScoreCount is the seconds left on the "+NK" popup (set to 3). mScoreAmount is the last
	 * basket award; touchUp zeroes both.
	 */
	public float mScoreCount = 0;
	public int mScoreAmount = 0;
	public int iOldHiScore = 0;

	/**
	 * While false, render blocks until the atlas is loaded and rebuilds every sprite; resetLevel
	 * clears it and loadSprites sets it.
	 */
	boolean bSpritesLoaded = false;
	boolean result = false;
	static int mScore = 0;

	/**
	 * The order of steps matters. Sounds must exist before sndMusic.play, flames before
	 * resetPlayer scales them, and createWorld before loadManager, because resetLevel activates
	 * mBodyArray.get(0). Sprites are not built here; the first render builds them.
	 */
	@Override
	public void create() {
		// Delivers the back key to keyDown as Keys.BACK so it can navigate between screens.
		Gdx.input.setCatchBackKey(true);
		gl = Gdx.gl20;
		// create camera
		camera = new OrthographicCamera(CameraWidth, CameraHeight);
		camera.position.set(400, 0, 0);
		// set up debug camera with world coordinates
		cameraDebug = new OrthographicCamera(CameraWidth / mWorldScale, CameraHeight / mWorldScale);
		renderer = new Box2DDebugRenderer();
		shapeRenderer = new ShapeRenderer();
		LoadSounds();
		LoadParticleEffects();
		LoadFont();
		// Creating a world at GRAVITY -9.8m/s^2
		world = new World(new Vector2(0, -9.8f), true);
		// Holds all physics bodies, joints and fixtures
		createWorld(world);
		loadManager();
		spriteBatch = new SpriteBatch();

		Gdx.input.setInputProcessor(this);
		if (actionResolver != null) {
			actionResolver.loadPreferences();
			// Blocks the calling thread for two seconds before the dialog is dismissed.
			SystemClock.sleep(2000);
			actionResolver.dismissDialog();
			actionResolver.openFullscreenAd("App Launch");
		}
		iOldHiScore = mHiScore;
		
		// The game starts on the menu; touchDown moves it to play through NewGame.
		mScreen = 0;
		mScore = 0;
		scoreStr.setLength(0);
		scoreStr.append(mScore);
		hiscoreStr.setLength(0);
		hiscoreStr.append(mHiScore);

		sndMusic.play();
		sndMusic.setLooping(true);
		sndMusic.setVolume(0.5f);
		
		// Places the ball and the optional bonus; this depends on flames and on both bodies in
		// mBodyArray already existing.
		resetPlayer();
	}

	public void resetLevel() {
		// Acts only while mLevel is at most 9.
		if (mLevel <= 9) {
			mShots = 0;
			mScore = 0;
			bThrow = false;
			scoreStr.setLength(0);
			scoreStr.append(mScore);

			bSpritesLoaded = false;
			mStickmanBurn = false;
			mBurnSpeed = 1;
			// Queues the atlas only; render notices bSpritesLoaded is false and finishes the load
			// synchronously.
			manager.load("data/pack", TextureAtlas.class);
			bComplete = false;
			mBodyArray.get(0).setActive(true);
		}
	}

	public void createWorld(World world) {

		// Creating the ground
		BodyDef bd = new BodyDef();
		Body ground = world.createBody(bd);
		ground.setUserData("Floor");
		EdgeShape shape = new EdgeShape();
		// The floor line sits at y = 9 units (90 px) and spans the full 80-unit width.
		shape.set(new Vector2(0, 90 / mWorldScale), new Vector2(800 / mWorldScale, 90 / mWorldScale));

		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.friction = 0.1f;
		ground.createFixture(fd);

		// Creating the walls
		Body bdWalls = world.createBody(bd);
		bdWalls.setUserData("Walls");
		// The walls stand at x = 0 and x = 80 units, the left and right screen edges, rising to y
		// = 640 units.
		shape.set(new Vector2(0, 0), new Vector2(0, 640));
		bdWalls.createFixture(fd);
		shape.set(new Vector2(80, 0), new Vector2(80, 640));
		bdWalls.createFixture(fd);

		// Creating the hoop-edges
		Body bdHoopEdge = world.createBody(bd);
		bdHoopEdge.setUserData("HoopEdge");
		// Each edge fixture copies the shape's current segment, so one EdgeShape is reset and
		// reused for every static fixture; it is disposed only after the last of them is created.
		shape.set(new Vector2(65 / mWorldScale, 312.5f / mWorldScale), new Vector2(67.5f / mWorldScale, 305 / mWorldScale));
		bdHoopEdge.createFixture(fd);
		shape.set(new Vector2(67.5f / mWorldScale, 305 / mWorldScale), new Vector2(60 / mWorldScale, 250 / mWorldScale));
		bdHoopEdge.createFixture(fd);
		shape.set(new Vector2(120 / mWorldScale, 297 / mWorldScale), new Vector2(112 / mWorldScale, 293 / mWorldScale));
		bdHoopEdge.createFixture(fd);
		shape.set(new Vector2(112 / mWorldScale, 293 / mWorldScale), new Vector2(100 / mWorldScale, 240 / mWorldScale));
		bdHoopEdge.createFixture(fd);

		// Creating the Hoop
		Body bdHoop = world.createBody(bd);
		bdHoop.setUserData("HoopBase");
		// The hoop base runs from (6, 25) to (10, 24) in physics units, the bottom of the basket
		// between the two rim polylines.
		shape.set(new Vector2(60 / mWorldScale, 250 / mWorldScale), new Vector2(100 / mWorldScale, 240 / mWorldScale));
		bdHoop.createFixture(fd);
		// Becomes SensorsArray index 0; UpdatePhysics calls setActive on it through this slot.
		SensorsArray.add(bdHoop);
		shape.dispose();

		// Creating the ball
		FixtureDef fd1 = new FixtureDef();
		CircleShape shape1 = new CircleShape();
		// Radius 1.6 units, half of mBallSize.
		shape1.setRadius(mBallSize / 2);

		fd1.shape = shape1;
		fd1.friction = 0.80f;
		fd1.restitution = 0.55f;
		fd1.density = 5.5f;
		BodyDef bd1 = new BodyDef();
		bd1.type = BodyType.DynamicBody;
		bd1.angularDamping = 1f;
		bd1.linearDamping = 0.01f;
		Body body = world.createBody(bd1);
		// Bullet mode makes Box2D use continuous collision so a fast ball does not tunnel through
		// the thin edge fixtures.
		body.setBullet(true);
		body.setUserData("Ball");
		mBodyArray.add(body);
		ballFixture = body.createFixture(fd1);
		mBodyArray.get(0).setGravityScale(1);

		// Bonus
		for (int i = 0; i < 1; i++) {
			if (i == 0) {
				shape1.setRadius(mBallSize / 2);
			} else {
				float power = (float) (1 + Math.random() * 6);
				shape1.setRadius(power);
			}
			// The bonus reuses the ball's dynamic body definition. Its gravity scale of 0 keeps it
			// floating, and Sprites moves it by setTransform.
			body = world.createBody(bd1);
			body.setBullet(false);
			body.setTransform((float) (Math.random() * 50) + 20, (float) (Math.random() * 10) + 30, 0);
			body.setUserData("Bonus" + i);
			// The sensor flag makes the bonus report contacts without pushing the ball; fd1 keeps
			// this flag for the Sensor1 fixture below.
			fd1.isSensor = true;
			mBodyArray.add(body);
			body.setGravityScale(0);
			body.createFixture(fd1);
		}
		shape1.setRadius(3);

		PolygonShape polyShape = new PolygonShape();
		// Half extents of 1.2 by 0.5 units give a 24 by 10 px box.
		polyShape.setAsBox(12 / mWorldScale, 5 / mWorldScale);

		fd1.shape = polyShape;
		fd1.isSensor = true;

		BodyDef bdHole = new BodyDef();
		bdHole.type = BodyType.StaticBody;
		body = world.createBody(bdHole);
		// Centred at (8.5, 27.6) units, between the two rim polylines and above the hoop base.
		body.setTransform(85 / mWorldScale, 276 / mWorldScale, 0);
		body.setUserData("Sensor1");
		body.setGravityScale(0);
		// Becomes SensorsArray index 1, the height reference for the bSensor1 test.
		SensorsArray.add(body);
		body.createFixture(fd1);

		BodyDef bdHole1 = new BodyDef();
		bdHole1.type = BodyType.DynamicBody;

		shape1.dispose();
		polyShape.dispose();
	}

	/**
	 * Reused builders let the score text and contact names change each frame without allocating
	 * new Strings.
	 */
	private com.badlogic.gdx.utils.StringBuilder scoreStr = new com.badlogic.gdx.utils.StringBuilder(20);
	private com.badlogic.gdx.utils.StringBuilder hiscoreStr = new com.badlogic.gdx.utils.StringBuilder(20);
	/**
	 * Slots 0 and 1 hold the user data of fixtures A and B of the current ball contact, for
	 * checkCollision to compare.
	 */
	private com.badlogic.gdx.utils.StringBuilder[] contactUserData = { new com.badlogic.gdx.utils.StringBuilder(50), new com.badlogic.gdx.utils.StringBuilder(50) };
	com.badlogic.gdx.utils.StringBuilder strScore = new com.badlogic.gdx.utils.StringBuilder();

	/**
	 * Each screen runs a fixed list of steps between one batch begin and end. The pause screen (3)
	 * skips UpdatePhysics, which freezes the world, while the menu, info and game over screens
	 * keep stepping it. Only screen 1 runs UpdateDeltas, AimLine and Debug.
	 */
	@Override
	public void render() {
		gl = Gdx.gl20;

		// Set by ExitApp when it disposes the world, batch and font, so render and touchUp must not
		// touch them afterwards.
		if (!mExitApp) {
			UpdateCamera();
			ClearScreen();
			if (!bSpritesLoaded) {
				// Busy-waits on the render thread until the atlas is ready, so the first frame and
				// each resetLevel stall until loading completes.
				while (!manager.isLoaded("data/pack"))
					result = manager.update();
				atlas = manager.get("data/pack", TextureAtlas.class);
				loadSprites();
			}

			spriteBatch.begin();
			Background();
			if (mScreen == 0) {
				UpdatePhysics();
				Sprites();
				PanelMenu();
				Hud();
			}

			if (mScreen == 1) {
				UpdatePhysics();
				UpdateDeltas();
				AimLine();
				BurnTimer();
				Sprites();
				Debug();
				Hud();
			}

			if (mScreen == 2) {
				UpdatePhysics();
				BurnTimer();
				Sprites();
				PanelInfo();
				Hud();
			}

			if (mScreen == 3) {
				BurnTimer();
				Sprites();
				Hud();
				PanelPause();
			}

			if (mScreen == 4) {
				UpdatePhysics();
				BurnTimer();
				Sprites();
				Hud();
				PanelGameOver();
			}
			spriteBatch.end();
		}
	}

	boolean stepped;

	/**
	 * Adds the frame delta to the leftover time, clamps it to five steps' worth, and steps the
	 * world in fixed 1/60 s slices. For example, 0.04 s with nothing left over runs two steps and
	 * keeps about 0.0067 s. A 0.2 s hitch is clamped to 0.083 s and runs five steps, dropping the
	 * rest. UpdatePhysics calls this four times per frame with the same delta.
	 */
	boolean fixedStep(float delta) {
		physicsTimeLeft += delta;

		if (physicsTimeLeft > MAX_TIME_PER_FRAME)
			physicsTimeLeft = MAX_TIME_PER_FRAME;

		boolean stepped = false;

		while (physicsTimeLeft >= TIME_STEP) {
			world.step(TIME_STEP, VELOCITY_ITERS, POSITION_ITERS);
			physicsTimeLeft -= TIME_STEP;
			stepped = true;
		}

		return stepped;
	}

	/**
	 * Prepares a new shot. The ball is parked inactive and weightless at a random x between 20 and
	 * 70 units and a height of 21.5, until touchDown activates it and ReleaseBall gives it
	 * gravity. The burn timer is refilled to 100 for each shot.
	 */
	public void resetPlayer() {

		bSensor1 = false;
		bHitFloor = false;
		contactUserData[0].setLength(0);
		contactUserData[1].setLength(0);
		
		mBodyArray.get(0).setTransform((float) (200/mWorldScale + Math.random() * (500/mWorldScale)), 215/mWorldScale, 0);
		mBodyArray.get(0).setGravityScale(0);
		mBodyArray.get(0).setAngularVelocity(0);
		mBodyArray.get(0).setLinearVelocity(0, 0);
		mBodyArray.get(0).setActive(false);
		// Restores the radius and the flame width (3.2 × 15 = 48) after an expand bonus changed
		// them.
		mBodyArray.get(0).getFixtureList().get(0).getShape().setRadius(mBallSize / 2);
		flames[0].getEmitters().get(0).getXScale().setHigh(mBallSize * 15);

		// A bonus appears about one shot in four, placed between x = 14 and the ball's x at a
		// height of 30 to 40 units. iBonusX and iBonusY keep its pixel anchor for the bobbing
		// motion in Sprites.
		if (Math.random() > 0.75) {
			mBodyArray.get(1).setTransform(140/mWorldScale + (float) Math.random() * (mBodyArray.get(0).getPosition().x - 140/mWorldScale),
					(float) (300/mWorldScale + Math.random() * (100/mWorldScale)), 0);
			
			iBonusX = mBodyArray.get(1).getPosition().x * mWorldScale;
			iBonusY = mBodyArray.get(1).getPosition().y * mWorldScale;
			iBonus = 0;
		} else {
			// Parks the bonus far off screen so no contact can occur, and iBonus = -1 stops
			// Sprites from drawing it.
			mBodyArray.get(1).setTransform(-100, -100, 0);
			flames[1].setPosition(mBodyArray.get(1).getPosition().x * mWorldScale, mBodyArray.get(1).getPosition().y * mWorldScale);
			iBonus = -1;
		}

		// Distance in units from the ball to (0, 20), truncated to an int. For example, a ball at
		// (45, 21.5) gives sqrt(2025 + 2.25) ≈ 45.02, which becomes 45. The score formula
		// multiplies by this value.
		dx = 0 - mBodyArray.get(0).getPosition().x;
		dy = 200/mWorldScale - mBodyArray.get(0).getPosition().y;
		mScoreDistance = (int) Math.sqrt(dx * dx + dy * dy);

		// The stickman body is drawn 40 px and the arm 60 px left of the ball, so he always stands
		// beside it.
		iBodyX = mBodyArray.get(0).getPosition().x * mWorldScale - 40;
		iBodyY = 90;

		iArmX = mBodyArray.get(0).getPosition().x * mWorldScale - 60;
		iArmY = 140;
		iArmR = 270;

		mStickmanBurn = false;
		bComplete = false;
		mGroundType = "Air";
		mBurnTimer = 100;
		bThrow = false;

		// Lets UpdateDeltas drain the timer again until the next throw.
		bPauseTimer = false;
	}


	@Override
	public void resize(int width, int height) {		
		aspectRatio = (float) width / (float) height;

		// resize
		if ((float) width / (float) height >= CameraWidth / CameraHeight) {
			// Wider than 5:3 keeps the 480 px height and widens the view. For example, 1920x1080
			// (1.78) gives 853x480. Narrower screens keep the 800 px width, so 1024x768 (1.33)
			// gives 800x600. UpdateCamera recentres the new cameras each frame.
			camera = new OrthographicCamera(CameraHeight * aspectRatio, CameraHeight);
			cameraDebug = new OrthographicCamera(CameraHeight / mWorldScale * aspectRatio, CameraHeight / mWorldScale);
		} else {
			camera = new OrthographicCamera(CameraWidth, CameraWidth / aspectRatio);
			cameraDebug = new OrthographicCamera(CameraWidth / mWorldScale, (CameraWidth / mWorldScale / aspectRatio));
		}
	}

	/**
	 * Saves preferences, and pauses the music only when the music setting is on.
	 */
	@Override
	public void pause() {
		if (actionResolver != null) {
			actionResolver.savePreferences();
		}
		if (bPlayMusic) {
			sndMusic.pause();
		}
	}

	/**
	 * Reloads preferences and refreshes the high score text from whatever mHiScore now holds.
	 */
	@Override
	public void resume() {
		if (actionResolver != null) {
			actionResolver.loadPreferences();
			hiscoreStr.setLength(0);
			hiscoreStr.append(mHiScore);			
		}
	}

	/**
	 * Releases resources only if ExitApp has not already done so, which keeps them from being
	 * disposed twice.
	 */
	@Override
	public void dispose() {
		// Called when the application is destroyed; releases what ExitApp would if it has not run.
		if (!mExitApp)
			ExitApp();
	}

	/**
	 * BACK or DEL moves one step back: from the menu it exits, from the game to pause, from info
	 * to a new game on the menu, and from pause back to the game. It returns true only for these
	 * moves. D toggles the Box2D debug view, and M toggles the music.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if ((keycode == Keys.BACK || keycode == Keys.DEL)) {
			if (mScreen == 0) {
				ExitApp();
				return true;
			} else if (mScreen == 1) {
				mScreen = 3;
				return true;
			} else if (mScreen == 2) {
				NewGame();
				mScreen = 0;
				return true;
			} else if (mScreen == 3) {
				mScreen = 1;
				return true;
			}
		}

		if (keycode == Keys.D) {
			mDebugRender = !mDebugRender;
		}

		if (keycode == Keys.M) {
			bPlayMusic = !bPlayMusic;
			if (bPlayMusic && !sndMusic.isPlaying()) {
				sndMusic.play();
			}

			if (!bPlayMusic && sndMusic.isPlaying()) {
				sndMusic.pause();
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	/**
	 * testPoint is in the camera's 800x480 pixel space. Menu buttons are 50 px bands for x in
	 * (260, 530): y 290–340 starts a game, 240–290 opens info, 190–240 opens a link, 140–190 shows
	 * the hi score table, and 90–140 exits. Comparisons are strict, so a touch exactly on a shared
	 * edge hits no button.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		camera.unproject(testPoint.set(x, y, 0));
		
		if (mScreen == 0) { // game menu
			if (testPoint.x > 260 && testPoint.x < 530 && testPoint.y > 290 && testPoint.y < 340) {
				NewGame();
				mScreen = 1;
			}

			if (testPoint.x > 260 && testPoint.x < 530 && testPoint.y > 240 && testPoint.y < 290) {
				mScreen = 2;
			}

			if (testPoint.x > 260 && testPoint.x < 530 && testPoint.y > 190 && testPoint.y < 240) {
				if (actionResolver != null) {
					actionResolver.openUri("http://www.studio.example/");
				}
			}

			if (testPoint.x > 260 && testPoint.x < 530 && testPoint.y > 140 && testPoint.y < 190) {
				if (actionResolver != null) {
					actionResolver.showHiScoreTable();
				}
			}

			if (testPoint.x > 260 && testPoint.x < 530 && testPoint.y > 90 && testPoint.y < 140) {

				if (actionResolver != null) {
					actionResolver.openFullscreenAd("Exit");
				}

				ExitApp();
			}
		} else {
			if (mScreen == 1) { // gameplay
				// The pause and music buttons on the game screen share the column x in (695, 770)
				// and return before any ball grab.
				if (testPoint.x > 695 && testPoint.x < 770 && testPoint.y > 340 && testPoint.y < 410) {
					mScreen = 3;
					if (bPlayMusic) {
						sndMusic.pause();
					}
					return true;
				}

				if (testPoint.x > 695 && testPoint.x < 770 && testPoint.y > 270 && testPoint.y < 340) {
					bPlayMusic = !bPlayMusic;
					if (bPlayMusic) {
						sndMusic.play();
					} else {
						sndMusic.pause();
					}
					return true;
				}
			}

			if (mScreen == 2) { // help
				if (testPoint.x > 330 && testPoint.x < 460 && testPoint.y > 105 && testPoint.y < 145) {
					mScreen = 0;
				}
			} else if (mScreen == 3) { // pause
				if (testPoint.x > 260 && testPoint.x < 360 && testPoint.y > 260 && testPoint.y < 310) {
					mScreen = 1;
					if (bPlayMusic)
						sndMusic.play();
				}

				if (testPoint.x > 430 && testPoint.x < 530 && testPoint.y > 260 && testPoint.y < 310) {
					mScreen = 0;
					if (bPlayMusic)
						sndMusic.play();
				}
			} else if (mScreen == 4) { // gameover
				if (testPoint.x > 260 && testPoint.x < 365 && testPoint.y > 260 && testPoint.y < 310) {
					NewGame();
					mScreen = 1;
				}

				if (testPoint.x > 430 && testPoint.x < 535 && testPoint.y > 260 && testPoint.y < 310) {
					mScreen = 0;
				}
			} else {
				// Reached only on the game screen (1), which falls through the help, pause and
				// game over tests. Distance is measured in pixels between the touch and the ball
				// centre.
				dx = testPoint.x - mBodyArray.get(0).getPosition().x * mWorldScale;
				dy = testPoint.y - mBodyArray.get(0).getPosition().y * mWorldScale;
				float TouchDistance = (float) Math.sqrt(dx * dx + dy * dy);

				hitBody = null;

				// grab the ball if the touch is close enough and it is not in play yet
				if (Math.abs(TouchDistance) < 50 && !mBodyArray.get(0).isActive()) {
					// The ball is activated but kept asleep, so it stays put until ReleaseBall
					// wakes it.
					mBodyArray.get(0).setActive(true);
					mBodyArray.get(0).setAwake(false);
					hitBody = mBodyArray.get(0);
				}

				// Zeroing the direction means a tap with no drag launches the ball with no
				// velocity.
				if (hitBody != null && !mBodyArray.get(0).isAwake()) {
					if (!mStickmanBurn) {
						direction.x = 0;
						direction.y = 0;
					}
				}
				return false;
			}

		}
		return true;
	}

	int[] xArray = new int[100];
	int[] yArray = new int[100];
	int XYOffset = 0;

	/**
	 * Stores the raw screen point in a five-slot ring (XYOffset cycles 0 to 4) and averages it
	 * with integer division. While the ball is held, the aim is set opposite the drag offset and
	 * divided by 5, in units per second. For example, a ball at pixel (450, 215) dragged to (400,
	 * 165) gives (50, 50) / 5 = (10, 10).
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		
		xArray[XYOffset] = x;
		yArray[XYOffset] = y;
		XYOffset = (XYOffset + 1) % 5;
		int xTotal = 0;
		int yTotal = 0;
		for (int i = 0; i < 5; i++) {
			xTotal += xArray[i];
			yTotal += yArray[i];
		}
		int avgX = xTotal / 5;
		int avgY = yTotal / 5;

		// translate the mouse coordinates to world coordinates
		camera.unproject(testPoint.set(x, y, 0));
		// while the ball is held, aim away from the touch point
		if (hitBody != null) {
			if (mBodyArray.get(0) == hitBody) {
				direction.set(-(testPoint.x - (hitBody.getPosition().x * mWorldScale)), -(testPoint.y - (hitBody.getPosition().y * mWorldScale)));
				direction.scl(1 / 5f);
			}
		}

		return false;
	}

	/**
	 * Runs on every finger lift, including menu taps; ReleaseBall does nothing unless touchDown
	 * grabbed the ball.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// The lift of the finger that tapped Exit comes after ExitApp has disposed the world.
		if (mExitApp)
			return false;
		// translate the mouse coordinates to world coordinates
		camera.unproject(testPoint.set(x, y, 0));

		mTouchDrag = false;
		ReleaseBall();
		mScoreCount = 0;
		mScoreAmount = 0;
		flames[0].start();

		return false;
	}

	/**
	 * Refills the smoothing ring with the ball's position in whole physics units. The ball is
	 * launched only if it is held and the stickman is not burning: the burn timer pauses, gravity
	 * and wake are restored, and direction becomes the velocity. bThrow lets UpdatePhysics end the
	 * shot once the ball stops or leaves the screen.
	 */
	public void ReleaseBall() {
		
		for (int i = 0; i < 5; i++) {
			xArray[i] = (int) mBodyArray.get(0).getPosition().x;
			yArray[i] = (int) mBodyArray.get(0).getPosition().y;
		}

		if (hitBody != null) {
			if (mBodyArray.get(0) == hitBody) {
				if (!mStickmanBurn) {
					bPauseTimer = true;

					mBodyArray.get(0).setGravityScale(1);
					mBodyArray.get(0).setAwake(true);

					mBodyArray.get(0).setLinearVelocity(direction);

					// 271 starts the throw swing in UpdateDeltas, which adds 40 per tick while the
					// angle is between 270 and 340: 271, then 311, then 351, where it stops.
					iArmR = 271;

				}
			}
			lineX1 = 0;
			lineY1 = 0;
			lineX2 = 0;
			lineY2 = 0;
			hitBody = null;
			if (bSound)
				sndThrow.play();
			bThrow = true;
		}
	}

	/**
	 * Clears the score, bounce count and burn speed, then sets up a fresh shot; the high score is
	 * kept.
	 */
	public void NewGame() {
		mScore = 0;
		scoreStr.setLength(0);
		scoreStr.append(mScore);
		
		iBounce = 0;
		mBurnSpeed = 1;
		resetPlayer();
	}

	/**
	 * mExitApp is set before anything is disposed, so render, touchUp and dispose skip the freed
	 * objects from then on.
	 */
	public void ExitApp() {
		if (actionResolver != null) {
			actionResolver.savePreferences();
		}
		mExitApp = true;
		renderer.dispose();
		renderer = null;
		world.dispose();
		world = null;
		hitBody = null;
		atlas.dispose();
		atlas = null;
		font.dispose();
		font = null;
		spriteBatch.dispose();
		spriteBatch = null;
		manager.clear();
		manager.dispose();
		manager = null;
		sndBallBounce.dispose();
		sndScore.dispose();
		sndHitHoop.dispose();
		sndThrow.dispose();
		sndScream.dispose();
		sndMissBasket.dispose();
		sndBonusGood.dispose();
		sndBonusBad.dispose();
		sndMusic.dispose();
		shapeRenderer.dispose();
		sndBallBounce = null;
		sndScore = null;
		sndHitHoop = null;
		sndThrow = null;
		sndScream = null;
		Gdx.app.exit();
	}

	/**
	 * Each wheel unit changes the zoom of both cameras by 0.05 through UpdateCamera.
	 */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		cameraZ += amountY * 0.05f;
		return false;
	}

	public void ClearScreen() {
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * The background is opaque, so blending is turned off for it and turned back on for the
	 * sprites drawn over it.
	 */
	public void Background() {
		if (mBackground) {
			spriteBatch.disableBlending();
			spriteBatch.draw(bgSprite, 0, 0, CameraWidth, CameraHeight);
			spriteBatch.enableBlending();
		}
	}

	/**
	 * Centres both cameras on the middle of the logical screen, so (0, 0) is the bottom-left
	 * corner. This must run before spriteBatch.begin because it sets the batch projection.
	 */
	public void UpdateCamera() {
		camera.zoom = cameraZ;
		camera.position.set(CameraWidth / 2, CameraHeight / 2, 0);
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);

		cameraDebug.zoom = cameraZ;
		cameraDebug.position.set(CameraWidth / mWorldScale / 2, CameraHeight / mWorldScale / 2, 1);
		cameraDebug.zoom = cameraZ;
		cameraDebug.update();
	}

	Vector2 trajectoryPosition = new Vector2();
	Vector2 stepVelocity = new Vector2();
	Vector2 stepGravity = new Vector2();

	/**
	 * Predicts the ball position after n fixed steps without stepping the world. Velocity comes
	 * from the direction field, and damping and gravity scale are not modelled. For example, with
	 * direction (10, 10) and n = 60: the step velocity is 0.1667, the step gravity is −9.8/3600 ≈
	 * −0.00272, and y0 + 10 − 0.5 × 3660 × 0.00272 ≈ y0 + 5.02. The shared tmp_trajectory is
	 * returned and overwritten on every call.
	 */
	public Vector2 getTrajectoryPoint(Vector2 startingPosition, Vector2 startingVelocity, float n) {
		float t = TIME_STEP;
		// velocity and gravity are given per second but we want time step
		// values here
		stepVelocity.x = t * direction.x;
		stepVelocity.y = t * direction.y;
		// Gravity per step squared, which makes n steps of the closed form match Box2D's step-wise
		// integration.
		stepGravity.set(0, t * t * world.getGravity().y); // gravity scaled by t^2
		// p(n) = startingPos + t*startingVel + t^2*gravity*(n^2+n)/2
		tmp_trajectory.set(startingPosition.x + n * stepVelocity.x + 0.5f * (n * n + n) * stepGravity.x,
				startingPosition.y + n * stepVelocity.y + 0.5f * (n * n + n) * stepGravity.y);
		return tmp_trajectory;
	}

	Vector2 tmp_trajectory = new Vector2(0, 0);

	/**
	 * Walks 200 predicted steps. It draws a dot only where i % 10 lies strictly between iDrawLine
	 * − 1 and iDrawLine, which gives one dot per ten steps. For example, with iDrawLine = 3.5 the
	 * dots fall on i = 3, 13, 23 and so on. Each dot sits at the previous point, with alpha fading
	 * from 1 to about 0.34 at i = 199.
	 */
	public void AimLine() {
		if (hitBody != null) {
			lineX1 = mBodyArray.get(0).getPosition().x;
			lineY1 = mBodyArray.get(0).getPosition().y;
			for (int i = 0; i < 200; i++) {
				trajectoryPosition = getTrajectoryPoint(mBodyArray.get(0).getPosition(), null, i);
				if (i % 10 < iDrawLine && i % 10 > iDrawLine - 1) {
					aimSprite.setSize(4, 4);
					aimSprite.setColor(1, 1, 1, 1 - (float) i / 300);
					aimSprite.setPosition(lineX1 * mWorldScale, lineY1 * mWorldScale);
					aimSprite.draw(spriteBatch);
				}
				lineX1 = trajectoryPosition.x;
				lineY1 = trajectoryPosition.y;
			}
		} else
			return;
	}

	public ShapeRenderer shapeRenderer;

	public void BurnTimer() {
		// ShapeRenderer cannot draw inside an open SpriteBatch, so the batch is ended here and
		// restarted afterwards; callers must be between begin and end.
		spriteBatch.end();
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		// At a full timer of 100 the colour is red 0.25, green 0.5; at 0 it is red 0.75, green 0.
		shapeRenderer.setColor(0.75f - (mBurnTimer / 200), mBurnTimer / 200, 0, 1.0f);
		// 3.2 px per timer unit, so a full timer draws a bar 320 px wide starting at x = 240.
		shapeRenderer.rect(240, 427, mBurnTimer * 3.2f, 16);
		shapeRenderer.end();
		spriteBatch.begin();
	}

	/**
	 * The ball sprite is sized, rotated and placed from the fixture's current radius, so the
	 * expand bonus enlarges the drawing as well.
	 */
	public void Sprites() {
		stickbodySprite.setPosition(iBodyX, iBodyY);
		stickbodySprite.draw(spriteBatch);

		stickarmsSprite.setPosition(iArmX, iArmY);
		stickarmsSprite.setRotation(iArmR);
		stickarmsSprite.draw(spriteBatch);

		ballSprite.setSize(mBodyArray.get(0).getFixtureList().get(0).getShape().getRadius() * 2 * mWorldScale,
				mBodyArray.get(0).getFixtureList().get(0).getShape().getRadius() * 2 * mWorldScale);
		ballSprite.setRotation((float) Math.toDegrees(mBodyArray.get(0).getAngle()));
		ballSprite.setOrigin(mBodyArray.get(0).getFixtureList().get(0).getShape().getRadius() * mWorldScale,
				mBodyArray.get(0).getFixtureList().get(0).getShape().getRadius() * mWorldScale);
		ballSprite.setPosition((mBodyArray.get(0).getPosition().x - mBodyArray.get(0).getFixtureList().get(0).getShape().getRadius()) * mWorldScale,
				(mBodyArray.get(0).getPosition().y - mBodyArray.get(0).getFixtureList().get(0).getShape().getRadius()) * mWorldScale);
		ballSprite.draw(spriteBatch);

		flames[1].draw(spriteBatch, Gdx.graphics.getDeltaTime() * 2);

		if (iBonus >= 0) {
			if (iBonus == 0) {
				flames[1].setPosition(mBodyArray.get(1).getPosition().x * mWorldScale, mBodyArray.get(1).getPosition().y * mWorldScale);
				bonusSprite[iBonus].setColor(1, 1, 1, 0.5f);
				bonusSprite[iBonus].setPosition(mBodyArray.get(1).getPosition().x * mWorldScale - bonusSprite[iBonus].getWidth() / 2, mBodyArray.get(1)
						.getPosition().y * mWorldScale - bonusSprite[iBonus].getWidth() / 2);
				bonusSprite[iBonus].draw(spriteBatch);
				
				// The phase advances by 0.066 each frame, so the bob speed follows the frame rate.
				// The bonus swings ±5 px across and ±30 px up and down around its anchor.
				fBonusSin += 0.066f;			
				mBodyArray.get(1).setTransform((iBonusX + 5 * (float) Math.sin(fBonusSin)) / mWorldScale, (iBonusY  + 30 * (float) Math.cos(fBonusSin)) / mWorldScale, 0);

			}else {
				
				if (mBonusTimer > 0) {
					// Over the 2 s bonus timer the icon rises 50 px per second and fades. For
					// example, at 1 s left it is 50 px up with alpha 0.5.
					float bonusParaY = (2-mBonusTimer)*50;
					bonusSprite[iBonus].setColor(1, 1, 1, mBonusTimer/2);
					bonusSprite[iBonus].setPosition(iBonusX - bonusSprite[iBonus].getWidth() / 2, iBonusY + bonusParaY);
					bonusSprite[iBonus].draw(spriteBatch);
				}				
			}
		}

		if (mStickmanBurn) {
			flames[0].setPosition(stickbodySprite.getX() + 1.5f * mWorldScale, stickbodySprite.getY() + 9.5f * mWorldScale);
			iArmR = 340;
		} else {
			flames[0].setPosition(mBodyArray.get(0).getPosition().x * mWorldScale, mBodyArray.get(0).getPosition().y * mWorldScale);
		}

		// On the pause screen the flame is drawn without advancing it, so it freezes.
		if (mScreen == 3) {
			flames[0].draw(spriteBatch);
		} else {
			flames[0].draw(spriteBatch, Gdx.graphics.getDeltaTime() * 2);
		}

		if (bHitHoop) {
			netSprite.setPosition(58f, 233f);
		} else {
			netSprite.setPosition(58.5f, 235f);
		}
		netSprite.draw(spriteBatch);

		DrawText(scoreStr, 10, 440, ALIGN_LEFT);
		DrawText(hiscoreStr, 790, 440, ALIGN_RIGHT);
	}

	/**
	 * The debug renderer draws with its own renderer in physics units through cameraDebug, so the
	 * sprite batch is paused around it.
	 */
	public void Debug() {
		if (mDebugRender) {
			spriteBatch.end();
			renderer.render(world, cameraDebug.combined);
			spriteBatch.begin();
		}
	}

	/**
	 * The popup shows whole thousands. For example, 39060 shows as "+39K". scale() adds to the
	 * current font scale, so −0.5 and then +0.5 restores it. As mScoreCount falls from 3 to 0, the
	 * text rises from y = 310 to 400 and fades out.
	 */
	public void Hud() {
		if (mScoreCount > 0) {
			strScore.length = 0;
			strScore.append("+").append(mScoreAmount / 1000).append("K");
			font.getData().scale(-0.5f);
			font.setColor(1, 0, 0, mScoreCount / 3f);
			DrawText(strScore, 90, 400 - mScoreCount * 30, ALIGN_CENTER);
			font.setColor(1, 1, 1, 1);
			font.getData().scale(0.5f);
		}
	}

	public void PanelMenu() {
		PanelFadeSprite.draw(spriteBatch);
		PanelMenuSprite.draw(spriteBatch);
	}

	public void PanelInfo() {
		PanelFadeSprite.draw(spriteBatch);
		PanelInfoSprite.draw(spriteBatch);
	}

	public void PanelGameOver() {
		PanelFadeSprite.draw(spriteBatch);
		PanelGameOverSprite.draw(spriteBatch);
		// 40 × 10 and 34 × 10 place the score centred at pixel (400, 340).
		DrawText(scoreStr, 40 * mWorldScale, 34 * mWorldScale, ALIGN_CENTER);
		if(bNewHiScore){
			// The timer counts down and wraps to 1 below zero, and the badge shows while it is
			// above 0.5: half a second on, then half a second off.
			mHiScoreTimer -= Gdx.graphics.getDeltaTime();
			if(mHiScoreTimer <0)mHiScoreTimer =1;
			if(mHiScoreTimer > 0.5f)hiscoreSprite.draw(spriteBatch);
		}
	}
	
	public void PanelPause() {
		PanelFadeSprite.draw(spriteBatch);
		PanelPauseSprite.draw(spriteBatch);
	}

	final int ALIGN_LEFT = 0;
	final int ALIGN_RIGHT = 1;
	final int ALIGN_CENTER = 2;
	/**
	 * Reused to measure text width for alignment without allocating.
	 */
	GlyphLayout glyphLayout = new GlyphLayout();

	public void DrawText(com.badlogic.gdx.utils.StringBuilder text, float x, float y, int align) {
		glyphLayout.setText(font, text);
		if (align == ALIGN_CENTER)
			x -= glyphLayout.width / 2;

		if (align == ALIGN_RIGHT)
			x -= glyphLayout.width;

		font.draw(spriteBatch, text, x, y);
	}

	public void loadManager() {
		atlas = null;
		// This placeholder atlas is replaced in render by the one the manager loads.
		atlas = new TextureAtlas();
		// Texture loads are redirected to variants chosen by screen resolution from these three
		// entries.
		ResolutionFileResolver.Resolution[] resolutions = { new ResolutionFileResolver.Resolution(320, 480, ".320480"),
				new ResolutionFileResolver.Resolution(480, 800, ".480800"), new ResolutionFileResolver.Resolution(480, 856, ".480854") };

		ResolutionFileResolver resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), resolutions);

		manager = new AssetManager();
		manager.setLoader(Texture.class, new TextureLoader(resolver));
		resetLevel();
	}

	public void loadSprites() {
		bgSprite = atlas.createSprite("court");
		bgSprite.setOrigin(0, 0);
		bgSprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		PanelMenuSprite = atlas.createSprite("menu-panel");
		PanelMenuSprite.setPosition(400 - PanelMenuSprite.getWidth() / 2, 240 - PanelMenuSprite.getHeight() / 2);

		PanelInfoSprite = atlas.createSprite("panel-info");
		PanelInfoSprite.setPosition(400 - PanelInfoSprite.getWidth() / 2, 240 - PanelInfoSprite.getHeight() / 2);

		PanelGameOverSprite = atlas.createSprite("gameover-panel");
		PanelGameOverSprite.setPosition(400 - PanelGameOverSprite.getWidth() / 2, 240 - 5);

		PanelPauseSprite = atlas.createSprite("pause-panel");
		PanelPauseSprite.setPosition(400 - PanelPauseSprite.getWidth() / 2, 240 - 5);

		PanelFadeSprite = atlas.createSprite("panel-fade");
		PanelFadeSprite.setSize(CameraWidth, CameraHeight);
		PanelFadeSprite.setColor(0, 0, 0, 0.6f);

		aimSprite = atlas.createSprite("aim-dot");

		ballSprite = atlas.createSprite("ball");

		netSprite = atlas.createSprite("net0");

		bonusSprite[0] = atlas.createSprite("target");
		bonusSprite[0].setSize(10 * mBallSize, 10 * mBallSize);
		bonusSprite[1] = atlas.createSprite("bonus-extra-time");
		bonusSprite[2] = atlas.createSprite("bonus-10k-boost");
		bonusSprite[3] = atlas.createSprite("bonus-50k-boost");
		bonusSprite[4] = atlas.createSprite("bonus-100k-boost");
		bonusSprite[5] = atlas.createSprite("bonus-expand");
		
		hiscoreSprite = atlas.createSprite("hiscore");
		hiscoreSprite.setPosition(400 - hiscoreSprite.getWidth() / 2, 300);
		

		stickbodySprite = atlas.createSprite("stickbody");

		stickarmsSprite = atlas.createSprite("stickarms");
		stickarmsSprite.setOrigin(48, 20);
		// Set last, which releases render from its wait; clearing it makes the next render rebuild
		// every sprite from the atlas.
		bSpritesLoaded = true;// Load DONE!

	}

	public void LoadSounds() {
		sndBallBounce = Gdx.audio.newSound(Gdx.files.internal("data/bounce.ogg"));
		sndScore = Gdx.audio.newSound(Gdx.files.internal("data/score.ogg"));
		sndHitHoop = Gdx.audio.newSound(Gdx.files.internal("data/hithoop.ogg"));
		sndThrow = Gdx.audio.newSound(Gdx.files.internal("data/throw.ogg"));
		sndScream = Gdx.audio.newSound(Gdx.files.internal("data/scream.ogg"));
		sndMissBasket = Gdx.audio.newSound(Gdx.files.internal("data/miss-basket.ogg"));
		sndBonusGood = Gdx.audio.newSound(Gdx.files.internal("data/snd-bonus-good.ogg"));
		sndBonusBad = Gdx.audio.newSound(Gdx.files.internal("data/snd-bonus-bad.ogg"));
		sndMusic = Gdx.audio.newMusic(Gdx.files.internal("data/snd-music.ogg"));
	}

	/**
	 * Both effects load the same file. flames[1] is then turned into a still, 45 px wide marker
	 * with lower emission and zero velocity.
	 */
	public void LoadParticleEffects() {
		flames[0] = new ParticleEffect();
		flames[0].load(Gdx.files.internal("data/flame.p"), Gdx.files.internal("data"));

		flames[1] = new ParticleEffect();
		flames[1].load(Gdx.files.internal("data/flame.p"), Gdx.files.internal("data"));
		flames[1].getEmitters().get(0).getEmission().setHigh(10);
		flames[1].getEmitters().get(0).getVelocity().setHigh(0);
		flames[1].getEmitters().get(0).getXScale().setHigh(4.5f * mWorldScale);
	}

	public void LoadFont() {
		font = new BitmapFont(Gdx.files.internal("data/32.fnt"), Gdx.files.internal("data/32.png"), false);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(1, 1, 1, 0.66f);
	}

	public boolean checkCollision(String mBodyText, int iIndex) {
		// Compares character by character against the builder so no String is created per contact.
		// Lengths must match exactly, so "Bonus" never matches "Bonus0".
		if (mBodyText.length() == contactUserData[iIndex].length()) {
			for (int i = 0; i < mBodyText.length(); i++) {
				if (contactUserData[iIndex].charAt(i) != mBodyText.charAt(i)) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean bHitFloor = false;

	/**
	 * Ends the current shot, then runs four rounds of contact reading and fixed stepping. The
	 * end-of-shot test uses bInHoop from the previous frame's contacts, because the flag is
	 * cleared right after it and rebuilt in the loop. The hole, out-of-bounds and sound checks
	 * afterwards read the state left by the last round.
	 */
	public void UpdatePhysics() {
		mHitSpeed = 0;
		// A shot counts as stopped when neither velocity component exceeds 0.01 units per second
		// after a throw.
		if (Math.max(Math.abs(mBodyArray.get(0).getLinearVelocity().x), Math.abs(mBodyArray.get(0).getLinearVelocity().y)) < 0.01f && bThrow) {
			// A miss raises mBurnSpeed by 1, so each miss makes the timer drain faster on later
			// shots.
			if (!bInHoop && mScoreAmount == 0 && !mStickmanBurn) {
				mBurnSpeed += 1;
				if(bSound)sndMissBasket.play();
				resetPlayer();
			} else if (bInHoop && !mBodyArray.get(0).isAwake()) {
				// The cast applies only to mBurnTimer. For example, a timer of 62.7 and a distance
				// of 45 give 62 × 45 × 7 = 19530, doubled to 39060 if the ball touched the floor.
				mScoreAmount = (int) mBurnTimer * mScoreDistance * 7;
				if (bHitFloor) mScoreAmount *= 2;				
				mScore += mScoreAmount;
				scoreStr.setLength(0);
				scoreStr.append(mScore);
				mScoreCount = 3;
				if(bSound)sndScore.play();
				resetPlayer();
			}
		}
		bInHoop = false;

		// Four passes per frame; each pass rebuilds the contact flags from the current contact
		// list before stepping. After the loop, contactUserData still holds the user data of the
		// last matching contact, and the checks after the loop read it.
		for (int iStep = 0; iStep < 4; iStep++) {
			contactUserData[0].setLength(0);
			contactUserData[1].setLength(0);

			// The contact list also contains pairs that are only close, which is why the
			// isTouching test follows.
			Array<Contact> contactList = world.getContactList();

			mGroundType = "Air";
			bHitHoop = false;
			SensorsArray.get(0).setActive(true);
			for (int i = 0; i < contactList.size; i++) {				
				Contact contact = contactList.get(i);
				if (contact.isTouching() && (contact.getFixtureA() == ballFixture || contact.getFixtureB() == ballFixture))  {
					// Only fixture A's body is recorded, so the recorded name depends on which
					// side Box2D placed the ball.
					mGroundType = contact.getFixtureA().getBody().getUserData().toString();
					Vector2 mPoint = contact.getWorldManifold().getPoints()[0];

					// The relative velocity at the first contact point, projected on the contact
					// normal, gives the impact speed used by the sound and bounce thresholds.
					relativeVelocity = contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(mPoint).sub(contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(mPoint));
					mHitSpeed = relativeVelocity.dot(contact.getWorldManifold().getNormal());

					if (!(checkCollision(sSENSOR1, 0) && checkCollision(sSENSOR1, 1)))
						bBallBounce = true;

					contactUserData[0].setLength(0);
					contactUserData[1].setLength(0);

					contactUserData[0].append(contact.getFixtureA().getBody().getUserData());
					contactUserData[1].append(contact.getFixtureB().getBody().getUserData());

					// iBonus ≤ 0 means the bonus has not been taken this shot; after pickup iBonus
					// is 1 to 5, so it cannot be collected twice.
					if ((checkCollision(sBONUS, 0) || checkCollision(sBONUS, 1)) && iBonus <= 0) {
						mBodyArray.get(1).setTransform(-100, -100, 0);
						flames[1].setPosition(-1000, 0);
						// (int)(1 + random × 5) gives 1 to 5. Kind 1 slows the burn by 0.5 (down
						// to a minimum of 0.5), kinds 2 to 4 add points, and kind 5 enlarges the
						// ball from radius 1.6 to 2.5.
						iBonus = (int)(1+Math.random() *5);
						mBonusTimer = 2;
						
						if (iBonus == 1)
							mBurnSpeed = Math.max(mBurnSpeed - 0.5f, 0.5f);
						if (iBonus == 2)
							mScore += 10000;
						if (iBonus == 3)
							mScore += 50000;
						if (iBonus == 4)
							mScore += 100000;
						if (iBonus == 5) {
							flames[0].getEmitters().get(0).getXScale().setHigh(60);
							mBodyArray.get(0).getFixtureList().get(0).getShape().setRadius(2.5f);
						}
						if(iBonus < 5){
							sndBonusGood.play();
						}else{
							sndBonusBad.play();
						}
						
						scoreStr.setLength(0);
						scoreStr.append(mScore);
						
					}
					
					if (checkCollision(sSENSOR1, 0) || checkCollision(sSENSOR1, 1) || checkCollision(sHOOPBASE, 0) || checkCollision(sHOOPBASE, 1)) {
						bInHoop = true;

					}

					// bSensor1 is set only when the ball is at least one unit below the sensor
					// centre, that is, when it has passed down through the rim.
					if ((checkCollision(sSENSOR1, 0) || checkCollision(sSENSOR1, 1)) && !bSensor1
							&& mBodyArray.get(0).getPosition().y <= SensorsArray.get(1).getPosition().y - 1 && !bSensor1) {
						bSensor1 = true;
					}

					// Floor contact doubles the score of the next basket; resetPlayer clears it.
					if (mGroundType.contains(sFLOOR))
						bHitFloor = true;
					

					// sWALL is "Wall", so contains matches the "Walls" user data; bounce sounds
					// need an impact speed of at least 3.
					if ((mGroundType.contains(sFLOOR) || mGroundType.contains(sWALL)) && mHitSpeed >= 3) {

						bBounceSound = true;
					}

					if ((checkCollision(sHOOPBASE, 0) || checkCollision(sHOOPBASE, 1) || checkCollision(sHOOPEDGE, 0) || checkCollision(sHOOPEDGE, 1) || mGroundType
							.contains(sICECUBE))
							&& mHitSpeed >= 2) {
						bHitHoop = true;
						bHoopSound = true;
						bBounceSound = false;
					}
				}
			}

			// limit speed in hoop
			if (bHitHoop && Math.max(Math.abs(mBodyArray.get(0).getLinearVelocity().x), Math.abs(mBodyArray.get(0).getLinearVelocity().y)) > 6) {
				// Runs once per round, so a fast ball in the hoop can be scaled up to four times a
				// frame: 0.85^4 ≈ 0.52.
				mBodyArray.get(0).setLinearVelocity(mBodyArray.get(0).getLinearVelocity().scl(0.85f));
			}

			// bBounce latches on impact and clears when the ball is airborne again, so each
			// landing is counted once.
			if (!mGroundType.contains("Air") && !bBounce && mHitSpeed > 2) {
				bBounce = !bBounce;
				bBallBounce = true;
				iBounce++;
			}

			if (mGroundType.contains("Air") && bBounce) {
				bBounce = !bBounce; // stop sfx being called more than once.
			}

			if (!bComplete) {
				// bComplete stops stepping, which freezes the world once the hole is reached.
				stepped = fixedStep(Gdx.graphics.getDeltaTime());
			}
		}

		// set angular dampening on floor!
		if (mGroundType.contains(sFLOOR)) {
			// Extra spin damping once on the floor lets the ball come to rest, which the
			// stopped-shot test needs.
			mBodyArray.get(0).setAngularDamping(2);
		}

		// Reads contactUserData from the last matching contact of the final round.
		if ((checkCollision(sHOLE, 0) || checkCollision(sHOLE, 1)) && !bComplete) {
			bComplete = true;
			if(bSound)sndScore.play();
			mBodyArray.get(0).setActive(false);
		}

		// Leaving through the bottom or either side edge (x outside 0 to 80 units) after a throw
		// counts as a miss.
		if ((mBodyArray.get(0).getPosition().y < 0 || mBodyArray.get(0).getPosition().x < 0 || mBodyArray.get(0).getPosition().x > CameraWidth / mWorldScale) && bThrow) {
			mBurnSpeed += 1;
			if(bSound)sndMissBasket.play();
			resetPlayer();
		}

		if (bHoopSound) {
			if(bSound)sndHitHoop.play(1f);
			bHoopSound = false;
		}
		if (bBounceSound) {
			// Volume grows with impact speed and caps at 1. For example, a speed of 4 gives 0.4.
			if(bSound)sndBallBounce.play(Math.min(mHitSpeed, 10) / 10);
			bBounceSound = false;
		}

		sDelta += Gdx.graphics.getDeltaTime();
		if (sDelta > 0.2f)
			sDelta = 0;
	}

	boolean bHoopSound = false, bBounceSound = false, bInHoop = false;
	/**
	 * Compared exactly with contactUserData through checkCollision, or by contains with
	 * mGroundType; they must match the user data set in createWorld.
	 */
	String sSENSOR1 = "Sensor1", sBONUS = "Bonus0", sHOOPBASE = "HoopBase",
			sFLOOR = "Floor", sWALL = "Wall", sHOOPEDGE = "HoopEdge",
			sHOLE = "Hole", sICECUBE = "IceCube";

	/**
	 * Runs only on the game screen. The burn timer drains at 2 × mBurnSpeed per second until a
	 * throw pauses it. At speed 1, a full 100 lasts 50 s; at speed 3, about 16.7 s. When it
	 * reaches 0 the game ends.
	 */
	public void UpdateDeltas() {
		// Game over: the stickman burns, the held ball gets gravity back, the score is submitted
		// and screen 4 is shown. bNewHiScore records whether mHiScore beat the value saved at the
		// last game over.
		if (mBurnTimer <= 0 && !mStickmanBurn) {
			mStickmanBurn = true;
			mBurnTimer = 0;

			mBodyArray.get(0).setGravityScale(1);
			mBodyArray.get(0).setAwake(true);
			mBodyArray.get(0).setActive(true);
			if(bSound)sndScream.play();
			if(actionResolver != null){
				actionResolver.submitHiScore();
			}
			if (mHiScore > iOldHiScore){
				iOldHiScore = mHiScore;
				bNewHiScore  = true;
			}else{
				bNewHiScore = false;
			}
			mScreen = 4;
			if(actionResolver != null){
				actionResolver.openFullscreenAd("Game Over");
			}
		} else if (!bPauseTimer && !mStickmanBurn) {
			mBurnTimer -= mBurnSpeed * Gdx.app.getGraphics().getDeltaTime() * 2;
		}
		
		if(mBonusTimer > 0){
			mBonusTimer -= Gdx.graphics.getDeltaTime();
		}
		
		if (mScoreCount > 0) {
			mScoreCount -= Gdx.graphics.getDeltaTime();
		}

		if (fDelta15 > mFrameRate15) {
			fDelta15 = 0;
		}

		// About thirty times per second this copies the score into mHiScore when it is higher,
		// moves the aim dots and advances the arm swing.
		if (fDelta > mFrameRate30) {
			
			if (mScore > mHiScore) {
				mHiScore = mScore;
				hiscoreStr.setLength(0);
				hiscoreStr.append(mHiScore);
			}

			// Adds 0.9 per tick modulo 10, so the dot phase drifts through all ten positions.
			iDrawLine = (iDrawLine + 0.9f) % 10;
			if (iArmR > 270 && iArmR < 340)
				iArmR += 40;
			fDelta = 0;
		} else {
			fDelta += Gdx.app.getGraphics().getDeltaTime();
		}
	}

	/**
	 * bPauseTimer is true from a throw until resetPlayer.
	 */
	public boolean bPauseTimer = false, bNewHiScore = false;
	float fBonusSin=0;
	/**
	 * −1 means no bonus this shot, 0 means the target is waiting to be collected, and 1 to 5 is
	 * the kind collected.
	 */
	int iBonus = -1;
	float mHiScoreTimer = 0;

	/**
	 * User data of fixture A's body for the last touching ball contact, or "Air" when there is
	 * none.
	 */
	String mGroundType = "";

	/**
	 * Only keeps testPoint current; the event is not consumed.
	 */
	@Override
	public boolean mouseMoved(int x, int y) {
		camera.unproject(testPoint.set(x, y, 0));
		return false;
	}
}
