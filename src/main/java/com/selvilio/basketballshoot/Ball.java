/*
 * Simulates a thrown basketball in screen coordinates, where y grows downward toward the floor.
 * Each move call advances the ball by the time elapsed since the last call under gravity. It then
 * bounces the ball off the floor, the rim point and the backboard, detects a basket and scores it.
 * Scores, streaks and high-score messages go through the shared BasketballView.BasketballThread.
 * Collision and basket tests use the segment from mLastX/mLastY to the new position, so move must
 * store the last position at the end of every step, and resetBall seeds it when the ball is placed
 * for a new shot.
 */
package com.selvilio.basketballshoot;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.Random;

public class Ball
{
		/**
		 * Shared by all instances: each constructor takes the current value as its id and then
		 * increments it, so ids start at 1.
		 */
		private static int count = 1;

		private int mSpeedOriginal; // original speed
		public int mAnchorX;
		public int mAnchorY;
		private int id;
		private int mTeam;
		public Ball opponent;

		/**
		 * UNIT scales speeds to the screen: it is the width divided by 150, so a width of 1200
		 * gives 8 pixels per speed unit per second, and gravity adds 1200 to mSpeedY each second.
		 */
		public double mX = 0, mY = 0,UNIT,gravity;

		public long lastMoveTime;
		public long lastStepTime = 0;
		private Context mContext;
		
		private int mHeading = 0;

		public int currentFrame = 0;
		public String debugText = "";
		private BasketballView.BasketballThread mBasketballThread;
		private boolean goDown = true; 
		private boolean goRight = true;
		public boolean hasBall = false;
		public boolean isSelected=false;
		public boolean isGoalie=false;
		public boolean isDefense=false;
		public boolean isReceivingPass=false;
	
		public double mSpeedY=0;
		public double mSpeedX=0;
		public boolean mIsThrow=false;
		private int mBounceCount=0;
		public boolean isBehindBackboard=false;
		private boolean mIsBasket=false;
		private boolean mIsClean=true;
		public UVector mCurrentVector=new UVector();
		/**
		 * Position at the end of the previous step; together with mX/mY it forms the motion
		 * segment tested against the rim, the backboard and the rim line.
		 */
		public double mLastX=0;
		public double mLastY=0;
		/**
		 * Where the current shot started; the points for a basket are based on its distance from
		 * the hoop.
		 */
		public double mBallOriginalX=0;
		public double mBallOriginalY=0;
		
		public int mMaxShootingSpeed=40;
		public Ball(BasketballView.BasketballThread thread, Context context,int maxX,int maxY) {

				mContext = context;
				mBasketballThread = thread;
				UNIT=maxX/150.0;
				gravity=1200;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			this.id = count;
			count++;
			setSpeed(10);
			lastMoveTime = System.currentTimeMillis();
		}

		/**
		 * Sets only the vertical speed, which is also what getSpeed returns.
		 */
		public void setSpeed(int speed) {

			mSpeedY = speed;

		}

		public void setHeading(int heading) {

			this.mHeading = heading;
		}

		public double getSpeed() {

			return mSpeedY;

		}

			public static int getCount() {

				return count;
			}

			void setX(double x) {

				this.mX = x;

			}

			public double getX() {

				return this.mX;

			}

			void setY(double y) {
				this.mY = y;
			}

			public double getY() {
				return this.mY;
			}
			

			public int getHeading() {

				return this.mHeading;

			}

			public int getID() {

				return this.id;

			}

			public int getTeam() {

				return this.mTeam;

			}

			private int stepX = 0;

			public void setStepX(int stepX) {

				this.stepX = stepX;
			}

			private int stepY = 0;

			public void setStepY(int stepY) {

				this.stepY = stepY;

			}

			/**
			 * Passes -1 to mark a live step timed by the wall clock.
			 */
			public void move() {

				move(-1);
			}

			
			/**
			 * A real timestamp replays a step at that time: it still moves and bounces the ball,
			 * but it returns after a floor hit and never scores. Play state 9 freezes the ball
			 * entirely.
			 */
			public void move(long time) {

			if (mBasketballThread.mPlayState == 9)
				return;

			long currentTime=0;
			double accelY;
			// a given time means a replayed step: no scoring, no reset
			boolean doneMoving=false;
				if(time!=-1)
					doneMoving=true;
			
			if(!doneMoving)
				currentTime = System.currentTimeMillis();
			else
				currentTime=time;
			
			double seconds = (double)(currentTime - lastMoveTime) / 1000.0;

			int playState=mBasketballThread.mPlayState;
				double rimX=mBasketballThread.basketRimX;
				double rimY=mBasketballThread.basketRimY;
				
			// Uses the average of the old and new vertical speed over the interval. With mSpeedY
			// 0, 0.1 s and gravity 1200, the new speed is 120 and the average is 60, so the ball
			// moves 6*UNIT pixels and mSpeedY is stored as 60.
			double newSpeedY = mSpeedY+ seconds* gravity;
			accelY=(newSpeedY+mSpeedY)/2;
				double yMoved=accelY*seconds*UNIT;
				mSpeedY=accelY;
			double xMoved=mSpeedX*seconds*UNIT;
				
			
				lastMoveTime = currentTime;

				// Cycles the animation frame 0 to 5, advancing at most once every 50 ms.
				if (currentTime - lastStepTime > 50) {

					if (this.currentFrame >= 5)
						this.currentFrame = 0;
					else
						this.currentFrame++;

					lastStepTime = currentTime;
				}
				
			
					// Only a ball in flight changes position; the elapsed time, speed and clock
					// above are updated on every call.
					if(mIsThrow)
				{
							mX+=xMoved;
							mY+=yMoved;
					double ballRadius = mBasketballThread.ballWidth / 2;
					double width = mBasketballThread.mCanvasWidth;
					
					// These intents are built on every step, but they are only started on a
					// collision or a basket.
					Intent soundService = new Intent(mContext, AudioService.class);
					Intent bounceService = new Intent(mContext, BounceSoundService.class);
					
					//if ball y is below the floor or off either side
					if (mY > mBasketballThread.floor
							||  mX < -ballRadius
							|| mX > width + ballRadius) {
						
						//set y on the floor
						mY = mBasketballThread.floor;
						//bounce  the ball
						mSpeedY *=-0.75;
						
						
						// Counted after the vertical speed is reversed and cut to 75%, so 400
						// becomes -300.
						mBounceCount++;
						
						// Replayed steps stop here, before the reset decision and the
						// last-position update.
						if(doneMoving)
							return;
						
						// The ball is reset after its third floor bounce, or after the first one
						// following a basket. A shot that ends without a basket clears the streak.
						if(mBounceCount>=3||mIsBasket)
						{
							Log.i("basket","FLOOR HIT");
							if(!mIsBasket)
								mBasketballThread.mInARow=0;
							resetBall();
						}
							
						
					}
					
					//logic for Rim
					//intersecting the rim
				Utils.IntersectPoint rInt=Utils.circleLineIntersection(mX,mY,mLastX,mLastY, rimX, rimY, ballRadius);
				if(rInt.doesIntersect)
				{
					UVector speedVector;
					// Stopping first ends any bounce sound still playing, so the next start plays
					// it again from the beginning.
					stopServices(bounceService);
					mContext.startService(bounceService);
					mX=rInt.x;
					mY=rInt.y;
					
					
				    speedVector=new UVector(mSpeedX,mSpeedY);
					int traveling=360-speedVector.getHeading();
					
					UVector p3=new UVector(rimX,rimY);
					UVector p2=new UVector(mX,mY);
					
					UVector center=p3.subtract(p2);
					int outAngle=360-center.getHeading();
					int pivot=Utils.normalizeDegrees(360-outAngle-90);
					int diff=Utils.normalizeDegrees(360-pivot-traveling);
					int inAngle=pivot-diff;
					speedVector.setHeading(Utils.normalizeDegrees(inAngle));
					mSpeedY=speedVector.getYPart();
					mSpeedX=speedVector.getXPart();
					mX=rInt.x;
					mY=rInt.y;
					// Any contact with the rim or the backboard means a basket from this shot will
					// not count as a swish.
					mIsClean=false;
					
					
				}
					
					//backboard top line
					double wallX=mBasketballThread.backX;
					double wallYTop=mBasketballThread.backTopY;
					double wallYBottom=mBasketballThread.backBottomY;
					// The top and bottom edges of the backboard are treated as points, with the
					// same reflection as the rim.
					Utils.IntersectPoint wTopInt=Utils.circleLineIntersection(mX,mY,mLastX,mLastY, wallX, wallYTop, ballRadius);
					UVector speedVector;
					if(wTopInt.doesIntersect)
					{
						UVector p3,p2,center;
						//stop bounce
						if(wTopInt.y<=wallYTop)
						{
							stopServices(bounceService);
							mContext.startService(bounceService);
							mX=wTopInt.x;
							mY=wTopInt.y;
							
							
						    speedVector=new UVector(mSpeedX,mSpeedY);
							int traveling=360-speedVector.getHeading();
							
						     p3=new UVector(wallX,wallYTop);
							 p2=new UVector(mX,mY);
							
							 center=p3.subtract(p2);
							int outAngle=360-center.getHeading();
							int pivot=Utils.normalizeDegrees(360-outAngle-90);
							int diff=Utils.normalizeDegrees(360-pivot-traveling);
							int inAngle=pivot-diff;
							speedVector.setHeading(Utils.normalizeDegrees(inAngle));
							mSpeedY=speedVector.getYPart();
							mSpeedX=speedVector.getXPart();
							mX=wTopInt.x;
							mY=wTopInt.y;
							mIsClean=false;
						}
					}
					//wall bottom
					Utils.IntersectPoint wBottomInt=Utils.circleLineIntersection(mX,mY,mLastX,mLastY, wallX, wallYBottom, ballRadius);
					if(wBottomInt.doesIntersect)
					{
						UVector p2,p3,center;
						//stop bounce
						if(wBottomInt.y>=wallYBottom)
						{
							stopServices(bounceService);
							mContext.startService(bounceService);
							mX=wBottomInt.x;
							mY=wBottomInt.y;
												
						    speedVector=new UVector(mSpeedX,mSpeedY);
							int traveling=360-speedVector.getHeading();
							
						     p3=new UVector(wallX,wallYBottom);
							 p2=new UVector(mX,mY);
							
							 center=p3.subtract(p2);
							int outAngle=360-center.getHeading();
							int pivot=Utils.normalizeDegrees(360-outAngle-90);
							int diff=Utils.normalizeDegrees(360-pivot-traveling);
							int inAngle=pivot-diff;
							speedVector.setHeading(Utils.normalizeDegrees(inAngle));
							mSpeedY=speedVector.getYPart();
							mSpeedX=speedVector.getXPart();
							mX=wBottomInt.x;
							mY=wBottomInt.y;
							mIsClean=false;
						}
					}
					//hit side of backboard
					if(mX<=wallX+ballRadius&&mY>wallYTop&&mY<wallYBottom&&!isBehindBackboard)
					{
						stopServices(bounceService);
						mContext.startService(bounceService);
						mSpeedX *= -0.75;
						mX =wallX+ballRadius+1.0;
						mIsClean=false;
					}
					// Once the ball passes the board's line above or below it, the face bounce is
					// disabled for the rest of the shot.
					if(mX<=wallX+ballRadius&&(mY<wallYTop||mY>wallYBottom))
					{
						isBehindBackboard=true;
						mIsClean=false;
					}
						
					if(!doneMoving)
					{
						//check if it fell through the hoop, once a shot
						if(!mIsBasket&&mY>mLastY&&isBasket())
						{
							// A basket after any contact plays the normal basket sound; a clean
							// one plays the swish sound below instead.
							if(!mIsClean)
							{
								stopServices(soundService);
								soundService.putExtra(Utils.SOUND_TYPE, Utils.BasketSound);
								mContext.startService(soundService);
							}
								mIsBasket=true;
								// Points are the shot's distance to the point (backX, rimY) times
								// UNIT over 100, truncated, then multiplied by the current streak.
								// A distance of 500 with UNIT 8 gives 40 points, or 80 with a
								// streak of 2; the streak is incremented afterward.
								double distFromBall=(Utils.distanceBetween(mBallOriginalX,mBallOriginalY,wallX,rimY)*UNIT)/100;
								int pointsBall=(int)distFromBall;
								if(mBasketballThread.mInARow>0)
									pointsBall*=mBasketballThread.mInARow;
								mBasketballThread.mScore+=pointsBall;
								
								mBasketballThread.mInARow++;
								if(mBasketballThread.mInARow>mBasketballThread.mMostInARow)
									mBasketballThread.mMostInARow=mBasketballThread.mInARow;
								// A swish adds 50 points and records its time, and during bonus
								// time it extends the game by 5000 ms.
								if(mIsClean)
								{
									Log.i("basket","i did it CLEAN");
									
									stopServices(soundService);
									soundService.putExtra(Utils.SOUND_TYPE, Utils.BasketSwishSound);
									mContext.startService(soundService);
									
									mBasketballThread.mSwishTime=currentTime;
									mBasketballThread.mScore+=50;
									if(mBasketballThread.mIsBonusTime)
										mBasketballThread.gameLength+=5*1000;
								}
								else
									mBasketballThread.mSwishTime=0;
								
								// Picks the high-score handler by the original game length: 90, 60
								// or 240 seconds, and any other length goes to the last handler.
								if(mBasketballThread.mOrigGameLength==90000L)
									mBasketballThread.handlerUpdateHighScore.sendEmptyMessage(1);
								else if(mBasketballThread.mOrigGameLength==60000L)
									mBasketballThread.handlerUpdateHighScore1Min.sendEmptyMessage(1);
								else if(mBasketballThread.mOrigGameLength==240000L)
									mBasketballThread.handlerUpdateHighScore4Min.sendEmptyMessage(1);
								 else
							mBasketballThread.handlerUpdateOtherHighScore4Min.sendEmptyMessage(1);
						}
					}
						
					//set last ball position
					mLastX=mX;
					// Saved last so the next step's segment starts from this position.
					mLastY=mY;
					
				}
			
		
			
		}

			/**
			 * True when the last step's segment crosses the horizontal rim line between the
			 * backboard and the rim. The caller checks this only while the ball descends and only
			 * once per shot.
			 */
			private boolean isBasket() {
				double backX=mBasketballThread.backX;
				double rimX=mBasketballThread.basketRimX;
				double rimY=mBasketballThread.basketRimY;
				
				//did the ball cross the rim line between backboard and rim
				Utils.IntersectPoint i=Utils.lineLineIntersection(backX, rimY,rimX, rimY,
						mLastX,mLastY,mX,mY);
				if(i.doesIntersect)
					return true;
				return false;
			
			}
			

			
		
		private long mTicks=0l;
	
		
		public void stopServices(Intent i){
			

			mContext.stopService(i);
			
			
			return;
		}
	
		/**
		 * Places the ball at a random spot for a new shot. With nextInt, a width of 1000 gives x
		 * from 200 to 999, and y runs from the height divided by 2.5 up to just above the floor.
		 * mLastX/mLastY are set 10 pixels down and right so the first segment does not start at
		 * the old position.
		 */
		public void resetBall()
		{
			mSpeedY=0;
			mSpeedX=0;
			mBounceCount=0;
			Random r=new Random();
			mX=mBasketballThread.mCanvasWidth/5.0+r.nextInt((int)((mBasketballThread.mCanvasWidth-mBasketballThread.mCanvasWidth/5.0)));
			mY=mBasketballThread.mCanvasHeight/2.5+r.nextInt((int)(mBasketballThread.floor-mBasketballThread.mCanvasHeight/2.5));
			mBallOriginalX=mX;
			mBallOriginalY=mY;
			mLastX=mX+10;
			mLastY=mY+10;
			mIsThrow=false;
			isBehindBackboard=false;
			mIsBasket=false;
			mIsClean=true;
			
			
		}
	}
